/*
 * Holds a status code, a message and a list of entries. Each entry describes one item with ids,
 * names, integer state and time codes, three integer amounts, three income values kept as strings,
 * a day limit, text descriptions and a creation time. Every field is assigned and returned as is,
 * with no derived values: the description strings are stored apart from the integer amounts and
 * are never computed from them. Unset ints read as 0 and unset strings as null.
 */
package com.prilafen.fmb.bean;

import java.util.List;

/**
 * 理财商品
 */
public class FinanceGoodsListResult {

    private String ret_code;
    private String ret_msg;

    /**
     * Null until setResult_list is called; the getter returns the same list object that was set.
     */
    private List<ResultListEntity> result_list;

    public void setRet_code(String ret_code) {
        this.ret_code = ret_code;
    }

    public void setRet_msg(String ret_msg) {
        this.ret_msg = ret_msg;
    }

    public void setResult_list(List<ResultListEntity> result_list) {
        this.result_list = result_list;
    }

    public String getRet_code() {
        return ret_code;
    }

    public String getRet_msg() {
        return ret_msg;
    }

    public List<ResultListEntity> getResult_list() {
        return result_list;
    }

    public static class ResultListEntity {
        private int id;
        private int type_id;
        private String time_name;
        /**
         * time_type is an int code and time_name a string. The two are set separately and never
         * checked against each other.
         */
        private int time_type;
        private String goods_name;
        private int state;
        /**
         * total_amount, salable_amount and sell_amount are independent ints. Nothing enforces, for
         * example, that a total of 100 equals 60 salable plus 40 sold, so a caller that relies on
         * that must check it.
         */
        private int total_amount;
        private int salable_amount;
        private int sell_amount;
        /**
         * annual_income, consume_income and add_income are strings. Any numeric use needs parsing
         * by the caller, which must handle null and text that is not a number.
         */
        private String annual_income;
        private String consume_income;
        private String add_income;
        private long create_time;
        private int day_limit;
        /**
         * salable_amount_desc and sell_amount_desc are separate text fields; changing
         * salable_amount or sell_amount does not update them.
         */
        private String salable_amount_desc;
        private String sell_amount_desc;
        private String finance_type_name;

        public void setId(int id) {
            this.id = id;
        }

        public void setType_id(int type_id) {
            this.type_id = type_id;
        }

        public void setTime_name(String time_name) {
            this.time_name = time_name;
        }

        public void setTime_type(int time_type) {
            this.time_type = time_type;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setTotal_amount(int total_amount) {
            this.total_amount = total_amount;
        }

        public void setSalable_amount(int salable_amount) {
            this.salable_amount = salable_amount;
        }

        public void setSell_amount(int sell_amount) {
            this.sell_amount = sell_amount;
        }

        public void setAnnual_income(String annual_income) {
            this.annual_income = annual_income;
        }

        public void setConsume_income(String consume_income) {
            this.consume_income = consume_income;
        }

        public void setAdd_income(String add_income) {
            this.add_income = add_income;
        }

        public void setCreate_time(long create_time) {
            this.create_time = create_time;
        }

        public void setDay_limit(int day_limit) {
            this.day_limit = day_limit;
        }

        public void setSalable_amount_desc(String salable_amount_desc) {
            this.salable_amount_desc = salable_amount_desc;
        }

        public void setSell_amount_desc(String sell_amount_desc) {
            this.sell_amount_desc = sell_amount_desc;
        }

        public void setFinance_type_name(String finance_type_name) {
            this.finance_type_name = finance_type_name;
        }

        public int getId() {
            return id;
        }

        public int getType_id() {
            return type_id;
        }

        public String getTime_name() {
            return time_name;
        }

        public int getTime_type() {
            return time_type;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public int getState() {
            return state;
        }

        public int getTotal_amount() {
            return total_amount;
        }

        public int getSalable_amount() {
            return salable_amount;
        }

        public int getSell_amount() {
            return sell_amount;
        }

        public String getAnnual_income() {
            return annual_income;
        }

        public String getConsume_income() {
            return consume_income;
        }

        public String getAdd_income() {
            return add_income;
        }

        public long getCreate_time() {
            return create_time;
        }

        public int getDay_limit() {
            return day_limit;
        }

        public String getSalable_amount_desc() {
            return salable_amount_desc;
        }

        public String getSell_amount_desc() {
            return sell_amount_desc;
        }

        public String getFinance_type_name() {
            return finance_type_name;
        }
   }

}
