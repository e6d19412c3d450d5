/*
 * Holds a status code, a message and a list of address records. Each record has an area code and
 * area text, a detailed address, a consignee name and mobile, a postal code, a state, a creation
 * time and a default_flag. All accessors store and return values unchanged, with no validation or
 * copying.
 */
package com.prilafen.fmb.bean;

import java.util.List;

public class ConsigneeAddressBean {

    private String ret_code;
    private String ret_msg;
    /**
     * Starts null. The setter keeps the caller's list object, so addresses added outside show
     * through getResult_list.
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
        /**
         * user_id is stored as given; nothing checks that all addresses in one list share it.
         */
        private int user_id;
        /**
         * area_code is a String, so leading zeros such as those in 010 survive, which an int field
         * would drop.
         */
        private String area_code;
        private String area_address;
        private String details_address;
        private String consignee_name;
        /**
         * consignee_mobile is a String, so leading zeros and a plus sign are kept. No format check
         * is done.
         */
        private String consignee_mobile;
        private int state;
        /**
         * postal_code is text for the same reason as area_code: a code like 010020 keeps its
         * leading zero.
         */
        private String postal_code;
        private long create_time;

        /**
         * default_flag is an int rather than a boolean, so its getter is getDefault_flag, not
         * isDefault_flag, and it reads 0 until set. Nothing here ensures that only one address in
         * a list carries a given flag value.
         */
        private int  default_flag;

        public int getDefault_flag() {
            return default_flag;
        }

        public void setDefault_flag(int default_flag) {
            this.default_flag = default_flag;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public void setArea_code(String area_code) {
            this.area_code = area_code;
        }

        public void setArea_address(String area_address) {
            this.area_address = area_address;
        }

        public void setDetails_address(String details_address) {
            this.details_address = details_address;
        }

        public void setConsignee_name(String consignee_name) {
            this.consignee_name = consignee_name;
        }

        public void setConsignee_mobile(String consignee_mobile) {
            this.consignee_mobile = consignee_mobile;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setPostal_code(String postal_code) {
            this.postal_code = postal_code;
        }

        public void setCreate_time(long create_time) {
            this.create_time = create_time;
        }

        public int getId() {
            return id;
        }

        public int getUser_id() {
            return user_id;
        }

        public String getArea_code() {
            return area_code;
        }

        public String getArea_address() {
            return area_address;
        }

        public String getDetails_address() {
            return details_address;
        }

        public String getConsignee_name() {
            return consignee_name;
        }

        public String getConsignee_mobile() {
            return consignee_mobile;
        }

        public int getState() {
            return state;
        }

        public String getPostal_code() {
            return postal_code;
        }

        public long getCreate_time() {
            return create_time;
        }
    }
}
