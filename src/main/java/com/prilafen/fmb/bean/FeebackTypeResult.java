/*
 * Holds a status code, a message and a list of entries, each with an integer id, a type name and a
 * long creation time. Values pass through setters and getters unchanged.
 */
package com.prilafen.fmb.bean;

import java.util.List;

/**
 * 反馈类型
 */
public class FeebackTypeResult {

    private String ret_code;
    private String ret_msg;

    /**
     * Null until setResult_list is called. Entry order is whatever order the list was given in,
     * since nothing here sorts by id or create_time, and duplicate ids are not rejected.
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
        private long create_time;

        public void setId(int id) {
            this.id = id;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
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

        public long getCreate_time() {
            return create_time;
        }
    }
}
