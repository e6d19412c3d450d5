/*
 * Carries a status code, a message and a single ResultEntity holding a user id, an integer bill
 * day and two money amounts. Every field is set and read directly, with no checks.
 */
package com.prilafen.fmb.bean;

public class ExtractMoneyResult {

    private String ret_code;
    private String ret_msg;

    /**
     * Null until setResult runs, so read it with a null check.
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
        private int user_id;
        private int bill_day;
        /**
         * lucky_money and total_money are stored independently. The class never checks that one is
         * part of the other, so any pair of doubles is accepted.
         */
        private double lucky_money;
        private double total_money;

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public void setBill_day(int bill_day) {
            this.bill_day = bill_day;
        }

        public void setLucky_money(double lucky_money) {
            this.lucky_money = lucky_money;
        }

        public void setTotal_money(double total_money) {
            this.total_money = total_money;
        }

        public int getUser_id() {
            return user_id;
        }

        public int getBill_day() {
            return bill_day;
        }

        public double getLucky_money() {
            return lucky_money;
        }

        public double getTotal_money() {
            return total_money;
        }
    }
}
