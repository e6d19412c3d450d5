/*
 * Holds a status code, a status message and a list of per-user entries pairing an account string,
 * a consumption amount and a user id. Values go in only through setters and come back unchanged
 * through getters, so this class does no sorting, filtering or validation of its own.
 */
package com.prilafen.fmb.bean;

import java.util.List;

public class ConsumeSortResult {

    private String ret_msg;
    private String ret_code;

    /**
     * Null until setResult_list is called. The getter hands back the very list that was set, so
     * changes a caller makes to it show up here too; entries keep the order they were given in.
     */
    private List<ResultListEntity> result_list;

    public void setRet_msg(String ret_msg) {
        this.ret_msg = ret_msg;
    }

    public void setRet_code(String ret_code) {
        this.ret_code = ret_code;
    }

    public void setResult_list(List<ResultListEntity> result_list) {
        this.result_list = result_list;
    }

    public String getRet_msg() {
        return ret_msg;
    }

    public String getRet_code() {
        return ret_code;
    }

    public List<ResultListEntity> getResult_list() {
        return result_list;
    }

    public static class ResultListEntity {
        private String account;
        private double consumption;
        private int user_id;

        public void setAccount(String account) {
            this.account = account;
        }

        public void setConsumption(double consumption) {
            this.consumption = consumption;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getAccount() {
            return account;
        }

        public double getConsumption() {
            return consumption;
        }

        public int getUser_id() {
            return user_id;
        }
    }
}
