/*
 * Carries a return code and message plus a list of type entries, each an id, a type name, a state,
 * a sort key and a creation time. Private fields are exposed only through getters and setters that
 * assign or return without checks, so unset fields stay null or zero.
 */
package com.prilafen.fmb.bean;

import java.util.List;

public class PasterTypeResult {

    private String ret_code;
    private String ret_msg;
    /**
     * Stored by reference and null until set; the getter hands back that same list, so edits made
     * through it change this object.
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
        private String type_name;
        private int state;
        /**
         * Only stored; this class sorts nothing, so any ordering by this key happens in the code
         * that reads the list.
         */
        private int sort_id;
        private long create_time;

        public void setId(int id) {
            this.id = id;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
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
