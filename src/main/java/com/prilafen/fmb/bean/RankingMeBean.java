/*
 * Holds one user's own ranking reply: a message, an int return code and a single result object
 * rather than a list. The result carries consumption, user id, account, a description, a head
 * picture and a sort value. Every accessor only reads or assigns a private field, so the result
 * stays null until setResult is called.
 */
package com.prilafen.fmb.bean;

public class RankingMeBean {

    private String ret_msg;
    /**
     * A single object, so callers must check it for null before reading any of its fields.
     */
    private ResultEntity result;
    /**
     * An int, as in RankingListBean, not a String as in most sibling reply classes.
     */
    private int ret_code;

    public void setRet_msg(String ret_msg) {
        this.ret_msg = ret_msg;
    }

    public void setResult(ResultEntity result) {
        this.result = result;
    }

    public void setRet_code(int ret_code) {
        this.ret_code = ret_code;
    }

    public String getRet_msg() {
        return ret_msg;
    }

    public ResultEntity getResult() {
        return result;
    }

    public int getRet_code() {
        return ret_code;
    }

    /**
     * Extends the fields of a RankingListBean entry with description, head_pic and sort, but is a
     * separate class with no conversion between the two.
     */
    public static class ResultEntity {

        private double consumption;
        private int user_id;
        private String description;
        private String head_pic;
        /**
         * Only stored; this class does not compute it from consumption or check it against any
         * list.
         */
        private int sort;
        private String account;

        /**
         * The head_pic accessors are placed first but behave like the others, a plain read and a
         * plain write.
         */
        public String getHead_pic() {
            return head_pic;
        }

        public void setHead_pic(String head_pic) {
            this.head_pic = head_pic;
        }

        public void setConsumption(double consumption) {
            this.consumption = consumption;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public double getConsumption() {
            return consumption;
        }

        public int getUser_id() {
            return user_id;
        }

        public String getDescription() {
            return description;
        }

        public int getSort() {
            return sort;
        }

        public String getAccount() {
            return account;
        }
    }
}
