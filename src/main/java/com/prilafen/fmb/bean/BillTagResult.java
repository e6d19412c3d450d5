/*
 * Holds a status code, a message and a list of tag records. Each record has an id, picture, name,
 * bill_type, state, sort order and creation time. Both classes only store and return values, and
 * neither implements Serializable.
 */
package com.prilafen.fmb.bean;

import java.util.List;

public class BillTagResult {

    private String ret_code;
    private String ret_msg;
    /**
     * The list starts null. The setter keeps the caller's reference rather than copying it, so
     * outside changes to that list show here.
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

    /**
     * Has the same fields as BillSquareResult.ResultListEntity.TagListEntity but is not
     * Serializable. Placing these records in a field that Java serialization walks would throw
     * NotSerializableException.
     */
    public static class ResultListEntity {

        private int id;
        private String tag_pic;
        private String tag_name;
        private int bill_type;
        private int state;
        /**
         * sort_id is only stored. No ordering by it happens here, so result_list keeps whatever
         * order it was given.
         */
        private int sort_id;
        private long create_time;

        public void setId(int id) {
            this.id = id;
        }

        public void setTag_pic(String tag_pic) {
            this.tag_pic = tag_pic;
        }

        public void setTag_name(String tag_name) {
            this.tag_name = tag_name;
        }

        public void setBill_type(int bill_type) {
            this.bill_type = bill_type;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setSort_id(int sort_id) {
            this.sort_id = sort_id;
        }

        public void setCreate_time(long create_time) {
            this.create_time = create_time;
        }

        public int getId() {
            return id;
        }

        public String getTag_pic() {
            return tag_pic;
        }

        public String getTag_name() {
            return tag_name;
        }

        public int getBill_type() {
            return bill_type;
        }

        public int getState() {
            return state;
        }

        public int getSort_id() {
            return sort_id;
        }

        public long getCreate_time() {
            return create_time;
        }
    }
}
