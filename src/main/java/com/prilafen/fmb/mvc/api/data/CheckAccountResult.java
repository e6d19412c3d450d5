/*
 * Wraps the account check reply in a response envelope: ret_code, ret_msg and a nested
 * ResultEntity holding the flag and the verification code. Nothing here parses JSON; all fields
 * start null or false and change only through setters.
 */
package com.prilafen.fmb.mvc.api.data;

public class CheckAccountResult {

    /**
     * ret_code : 11111
     * ret_msg : msg
     * result : {"account_flag":false,"verify_code":""}
     */

    private String ret_code;
    private String ret_msg;
    /**
     * Null until setResult runs, so check getResult() for null before calling its getters.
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
         * account_flag : false
         * verify_code :
         */

        private boolean account_flag;
        /**
         * Null until set, unlike CheckAccountEntity, whose constructor defaults it to an empty
         * string.
         */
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
