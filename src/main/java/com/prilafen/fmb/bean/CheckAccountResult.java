/*
 * Holds a status code, a message and one nested result carrying account_flag and verify_code. All
 * accessors store and return values unchanged, with no checks.
 */
package com.prilafen.fmb.bean;

public class CheckAccountResult {

    private String ret_code;
    private String ret_msg;
    /**
     * result stays null until setResult runs. Calling getResult().isAccount_flag() on an unfilled
     * object therefore throws NullPointerException.
     */
    private ResultEntity result;

    public void setRet_code(String ret_code) {
        this.ret_code = ret_code;
    }

    public void setRet_msg(String ret_msg) {
        this.ret_msg = ret_msg;
    }

    public void setResult(ResultEntity result) {
        this.result = result;
    }

    public String getRet_code() {
        return ret_code;
    }

    public String getRet_msg() {
        return ret_msg;
    }

    public ResultEntity getResult() {
        return result;
    }

    public static class ResultEntity {

        /**
         * account_flag defaults to false. It is read through isAccount_flag, following the
         * JavaBeans rule for boolean getters.
         */
        private boolean account_flag;
        private String verify_code;

        public void setAccount_flag(boolean account_flag) {
            this.account_flag = account_flag;
        }

        public void setVerify_code(String verify_code) {
            this.verify_code = verify_code;
        }

        public boolean isAccount_flag() {
            return account_flag;
        }

        public String getVerify_code() {
            return verify_code;
        }
    }
}
