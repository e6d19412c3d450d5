package com.prilafen.fmb.bean;

/**
 * Holds the reply to saving a bill: a return code, a message and a result with two boolean flags.
 * Accessors only read or assign private fields; the result stays null until set.
 */
public class SaveBillResult {

    private String ret_code;
    private String ret_msg;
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
         * Primitive booleans read false both when set false and when never set, so an unset result
         * cannot be told from a false one.
         */
        private boolean save_flag;
        private boolean money_flag;

        public void setSave_flag(boolean save_flag) {
            this.save_flag = save_flag;
        }

        public void setMoney_flag(boolean money_flag) {
            this.money_flag = money_flag;
        }

        /**
         * Boolean getters use the is prefix, giving isSave_flag and isMoney_flag as their accessor
         * names.
         */
        public boolean isSave_flag() {
            return save_flag;
        }

        public boolean isMoney_flag() {
            return money_flag;
        }
    }
}
