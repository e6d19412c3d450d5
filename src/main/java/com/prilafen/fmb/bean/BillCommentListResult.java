/*
 * Holds a list of comments keyed to bills: String ret_code and ret_msg plus result_list. Each
 * entry gives an id, bill_id, user_id, content, state, nick_name, head_pic, create_time and
 * bill_user_id. Unlike BillListResult, it has no page_num, total_count or page_size, so this bean
 * alone cannot tell a caller whether more entries exist.
 */
package com.prilafen.fmb.bean;

import java.util.List;

public class BillCommentListResult {
    private String ret_code;
    private String ret_msg;
    /**
     * id : 1
     * bill_id : 10010
     * user_id : 10010
     * content : 很牛
     * state : 1
     * nick_name :
     * head_pic :
     * create_time : 12345678
     * bill_user_id : 10010
     */
    private List<ResultListEntity> result_list;

    public void setRet_code(String ret_code) {
        this.ret_code = ret_code;
    }

    public void setRet_msg(String ret_msg) {
        this.ret_msg = ret_msg;
    }

    /**
     * Stores the given list reference itself, so later changes to that list show through
     * getResult_list.
     */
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
        private int bill_id;
        private int user_id;
        private String content;
        private int state;
        /**
         * nick_name and head_pic may arrive as empty strings, as in the sample, so check for empty
         * as well as null before display.
         */
        private String nick_name;
        private String head_pic;
        /**
         * A long, so values above the int range fit; the sample uses 12345678.
         */
        private long create_time;
        /**
         * Kept separate from user_id. In the sample both are 10010, but nothing here ties them
         * together.
         */
        private int bill_user_id;
        public void setId(int id) {
            this.id = id;
        }
        public void setBill_id(int bill_id) {
            this.bill_id = bill_id;
        }
        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }
        public void setContent(String content) {
            this.content = content;
        }
        public void setState(int state) {
            this.state = state;
        }
        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }
        public void setHead_pic(String head_pic) {
            this.head_pic = head_pic;
        }
        public void setCreate_time(long create_time) {
            this.create_time = create_time;
        }
        public void setBill_user_id(int bill_user_id) {
            this.bill_user_id = bill_user_id;
        }
        public int getId() {
            return id;
        }
        public int getBill_id() {
            return bill_id;
        }
        public int getUser_id() {
            return user_id;
        }
        public String getContent() {
            return content;
        }
        public int getState() {
            return state;
        }
        public String getNick_name() {
            return nick_name;
        }
        public String getHead_pic() {
            return head_pic;
        }
        public long getCreate_time() {
            return create_time;
        }
        public int getBill_user_id() {
            return bill_user_id;
        }
    }
}
