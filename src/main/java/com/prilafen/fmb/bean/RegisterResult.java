/*
 * Holds a registration reply: a return code, a message and one result with the account's id,
 * state, creation time, device type, device number and token. Accessors just move values in and
 * out of private fields, so the result and each of its strings stay null until set.
 */
package com.prilafen.fmb.bean;

public class RegisterResult {

    private String ret_code;
    private String ret_msg;
    /**
     * Single object, not a list; null until setResult runs, so readers must check it before
     * reaching the token.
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

    /**
     * Static nested, so a result can be created and filled without an enclosing RegisterResult.
     */
    public static class ResultEntity {

        private int id;
        private String account;
        private int state;
        private long create_time;
        /**
         * device_type is an int and device_num a String; no check here ties one to the other.
         */
        private int device_type;
        private String device_num;
        /**
         * Stored and returned unchanged; this class adds no expiry, format check or masking.
         */
        private String token;

        public void setId(int id) {
            this.id = id;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setCreate_time(long create_time) {
            this.create_time = create_time;
        }

        public void setDevice_type(int device_type) {
            this.device_type = device_type;
        }

        public void setDevice_num(String device_num) {
            this.device_num = device_num;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public int getId() {
            return id;
        }

        public String getAccount() {
            return account;
        }

        public int getState() {
            return state;
        }

        public long getCreate_time() {
            return create_time;
        }

        public int getDevice_type() {
            return device_type;
        }

        public String getDevice_num() {
            return device_num;
        }

        public String getToken() {
            return token;
        }
    }
}
