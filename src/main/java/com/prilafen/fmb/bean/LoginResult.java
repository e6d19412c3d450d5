/*
 * Holds the login reply's user record. ResultEntity carries id, account, token, tag flag, nickname
 * and head picture; every field but head_pic has a setter, so callers can change the stored copy,
 * while setResult replaces the whole record.
 */
package com.prilafen.fmb.bean;

/**
 * Reply to logging in; kept in Hawk under "hawk_login_result" as the session. Its
 * tokenUserId is the token the other requests send.
 */
public class LoginResult extends BaseResult {

    /**
     * Null until filled from the reply or set with setResult.
     */
    private ResultEntity result;

    public ResultEntity getResult() {
        return result;
    }

    public void setResult(ResultEntity result) {
        this.result = result;
    }

    public static class ResultEntity {
        private int id;
        private String account;
        private String tokenUserId;
        /**
         * 0 when the user has not chosen tags yet.
         */
        private int tag_flag;
        private String nick_name;
        /**
         * Has a getter only, so it cannot be changed through this class.
         */
        private String head_pic;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getTokenUserId() {
            return tokenUserId;
        }

        public void setTokenUserId(String tokenUserId) {
            this.tokenUserId = tokenUserId;
        }

        public int getTag_flag() {
            return tag_flag;
        }

        public void setTag_flag(int tag_flag) {
            this.tag_flag = tag_flag;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getHead_pic() {
            return head_pic;
        }
    }
}
