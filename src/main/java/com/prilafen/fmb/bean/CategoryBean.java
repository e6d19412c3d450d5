/*
 * Holds a status code, a message and a list of type records, each with a name, a description, a
 * state, a sort order and a creation time. Every accessor only stores or returns its field, with
 * no checks or copies.
 */
package com.prilafen.fmb.bean;

import java.util.List;

public class CategoryBean {

    private String ret_code;
    private String ret_msg;
    /**
     * Starts null until setResult_list runs. The setter then keeps the caller's own list object,
     * so later edits to that list show through the getter.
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
     * Not Serializable, unlike the entity classes in BillSquareResult and ChooseCouponBean.
     */
    public static class ResultListEntity {

        private int id;
        private String type_name;
        private String type_desc;
        private int state;
        /**
         * sort_id is a raw int and nothing here sorts by it, so result_list keeps whatever order
         * it was given.
         */
        private int sort_id;
        /**
         * create_time is a long defaulting to 0, so an unset time cannot be told apart from an
         * explicit 0.
         */
        private long create_time;

        public void setId(int id) {
            this.id = id;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public void setType_desc(String type_desc) {
            this.type_desc = type_desc;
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

        public String getType_name() {
            return type_name;
        }

        public String getType_desc() {
            return type_desc;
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
