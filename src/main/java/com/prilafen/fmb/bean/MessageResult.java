/*
 * Holds a status code, a message and a list of message entries. Each entry has an id, title,
 * content, integer type and state, user id and two long time values. Setters store values and
 * getters return them as stored, with no filtering by user or state.
 */
package com.prilafen.fmb.bean;

import java.util.List;

/**
 * 消息列表
 */
public class MessageResult {

    private String ret_code;
    private String ret_msg;

    /**
     * Null until setResult_list is called. The getter returns that same list, so entries a caller
     * adds or removes are seen by every later reader.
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
     * Mirrors MessageDetailResult.ResultEntity field for field, yet the two types are unrelated,
     * so moving an entry between them needs a field-by-field copy.
     */
    public static class ResultListEntity {
        private int id;
        private String msg_title;
        private String msg_content;
        private int msg_type;
        private int user_id;
        /**
         * state is an int code that this class neither interprets nor limits; an unset entry reads
         * 0.
         */
        private int state;
        private long create_time;
        private long create_time_i;

        public void setId(int id) {
            this.id = id;
        }

        public void setMsg_title(String msg_title) {
            this.msg_title = msg_title;
        }

        public void setMsg_content(String msg_content) {
            this.msg_content = msg_content;
        }

        public void setMsg_type(int msg_type) {
            this.msg_type = msg_type;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setCreate_time(long create_time) {
            this.create_time = create_time;
        }

        public void setCreate_time_i(long create_time_i) {
            this.create_time_i = create_time_i;
        }

        public int getId() {
            return id;
        }

        public String getMsg_title() {
            return msg_title;
        }

        public String getMsg_content() {
            return msg_content;
        }

        public int getMsg_type() {
            return msg_type;
        }

        public int getUser_id() {
            return user_id;
        }

        public int getState() {
            return state;
        }

        public long getCreate_time() {
            return create_time;
        }

        public long getCreate_time_i() {
            return create_time_i;
        }
    }
}
