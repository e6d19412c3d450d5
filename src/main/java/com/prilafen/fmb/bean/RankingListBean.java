/*
 * Holds a ranking reply: a message, a numeric return code and a list of entries pairing a user id
 * and account with a consumption amount. Getters and setters only read or assign private fields,
 * and no ordering of the list is applied here.
 */
package com.prilafen.fmb.bean;

import java.util.List;

public class RankingListBean {

    private String ret_msg;
    /**
     * An int here, unlike the String ret_code in most sibling reply classes, so code checking
     * codes across them must compare numbers for this one.
     */
    private int ret_code;
    /**
     * Null until set; entries keep whatever order the caller stored, since nothing here sorts by
     * consumption.
     */
    private List<ResultListEntity> result_list;

    public void setRet_msg(String ret_msg) {
        this.ret_msg = ret_msg;
    }

    public void setRet_code(int ret_code) {
        this.ret_code = ret_code;
    }

    public void setResult_list(List<ResultListEntity> result_list) {
        this.result_list = result_list;
    }

    public String getRet_msg() {
        return ret_msg;
    }

    public int getRet_code() {
        return ret_code;
    }

    public List<ResultListEntity> getResult_list() {
        return result_list;
    }

    public static class ResultListEntity {

        /**
         * A double, so fractional amounts are held as binary approximations.
         */
        private double consumption;
        private int user_id;
        private String account;

        public void setConsumption(double consumption) {
            this.consumption = consumption;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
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

        public String getAccount() {
            return account;
        }
    }
}
