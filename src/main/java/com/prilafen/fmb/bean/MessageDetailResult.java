/*
 * Wraps a single message record under a status code and message. ResultEntity holds ids, a title,
 * content, integer type and state codes and two long time values, each set and read unchanged.
 */
package com.prilafen.fmb.bean;

/**
 * 消息详情
 */
public class MessageDetailResult {

    private String ret_code;
    private String ret_msg;

    /**
     * Null until setResult is called, so a response without a record leaves every entry field
     * unreachable.
     */
    private ResultEntity result;

    public void setRet_code(String ret_code) {
        this.ret_code = ret_code;
    }

    public void setRet_msg(String ret_msg) {
        this.ret_msg = ret_msg;
    }

    public void setResult(ResultEntity result) {
        this.result = result;
    }

    public String getRet_code() {
        return ret_code;
    }

    public String getRet_msg() {
        return ret_msg;
    }

    public ResultEntity getResult() {
        return result;
    }

    /**
     * Has the same fields as the list entry in MessageResult but is a separate type. One cannot be
     * assigned to the other, and a field added to one is not added to the other.
     */
    public static class ResultEntity {
        private int id;
        private String msg_title;
        private String msg_content;
        private int msg_type;
        private int user_id;
        private int state;
        private long create_time;
        /**
         * create_time and create_time_i are both longs set by their own setters. Neither is
         * computed from the other, so they may disagree.
         */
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
