/*
 * Holds a reply made of a return code, a return message and a list of paster entries. Each entry
 * carries ids, a picture URL, a zoom picture, a state, a sort key, a creation time and a type
 * name. All state sits in private fields reached only through paired getters and setters that just
 * read or assign, so an instance starts empty and is filled one setter at a time. No method
 * checks, orders or converts any value.
 */
package com.prilafen.fmb.bean;

import java.util.List;

public class PasterListResult {

    private String ret_code;
    private String ret_msg;
    /**
     * The list reference is kept as given, not copied, and stays null until setResult_list runs,
     * so callers that iterate it must check for null first.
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
     * Static nested, so entries can be built without an outer instance; every field is 0 or null
     * until its setter runs.
     */
    public static class ResultListEntity {

        private int id;
        /**
         * Only stored as an int; nothing here ties it to the ids in PasterTypeResult's entries, so
         * any match is made by callers.
         */
        private int type_id;
        private String paster_url;
        private int state;
        private int sort_id;
        /**
         * A long, so values past the int range still fit; this class fixes no unit for it.
         */
        private long create_time;
        private String zoom_pic;
        private String paster_type_name;

        public void setId(int id) {
            this.id = id;
        }

        public void setType_id(int type_id) {
            this.type_id = type_id;
        }

        public void setPaster_url(String paster_url) {
            this.paster_url = paster_url;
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

        public void setZoom_pic(String zoom_pic) {
            this.zoom_pic = zoom_pic;
        }

        public void setPaster_type_name(String paster_type_name) {
            this.paster_type_name = paster_type_name;
        }

        public int getId() {
            return id;
        }

        public int getType_id() {
            return type_id;
        }

        public String getPaster_url() {
            return paster_url;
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

        public String getZoom_pic() {
            return zoom_pic;
        }

        public String getPaster_type_name() {
            return paster_type_name;
        }
    }
}
