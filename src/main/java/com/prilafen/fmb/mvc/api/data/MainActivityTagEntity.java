/*
 * Holds a tag list response: a return code, a message and a list of tag records, each value stored
 * as set or left at its default. The entry carries the same tag fields as
 * MainActivityCircleEntity.ResultListBean except tag_desc, bill_count, distination, institution,
 * i_cur_watch_number and i_is_live. The two entry types are separate classes and cannot be
 * assigned to each other.
 */
package com.prilafen.fmb.mvc.api.data;

import java.util.List;

public class MainActivityTagEntity {

    /**
     * ret_code and ret_msg are Strings kept exactly as set; codes compare as text, so "0" and "00"
     * are different values.
     */
    private String ret_code;
    private String ret_msg;

    /**
     * Null until setResult_list runs. The getter and setter pass the list reference through
     * without copying, so the caller and this object share one list.
     */
    private List<ResultListBean> result_list;

    public String getRet_code() {
        return ret_code;
    }

    public void setRet_code(String ret_code) {
        this.ret_code = ret_code;
    }

    public String getRet_msg() {
        return ret_msg;
    }

    public void setRet_msg(String ret_msg) {
        this.ret_msg = ret_msg;
    }

    public List<ResultListBean> getResult_list() {
        return result_list;
    }

    public void setResult_list(List<ResultListBean> result_list) {
        this.result_list = result_list;
    }

    /**
     * A static nested class, so entries can be built on their own; none of its accessors validates
     * or converts a value.
     */
    public static class ResultListBean {
        private int id;
        private String tag_name;
        private int bill_type;
        private int state;
        private int sort_id;
        /**
         * A long, so time stamps above the int range fit; it is 0 until set.
         */
        private long create_time;
        private int user_id;
        /**
         * parent_id is a plain int, never checked against any other entry's id; 0 is both the
         * default and a value that can be stored.
         */
        private int parent_id;
        private String tag_poster;
        private String tag_pic;
        private String tag_icon;
        /**
         * These is_ flags are ints, not booleans, and any int value is kept, not only 0 or 1.
         */
        private int is_first;
        private int is_default;
        private int is_hot;
        private int is_recom;
        private int tag_grade;
        private int interaction;
        private int is_show_first_bill;
        private int cate_id;
        /**
         * Defaults to false; the getter follows the isX naming used for booleans.
         */
        private boolean attention;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTag_name() {
            return tag_name;
        }

        public void setTag_name(String tag_name) {
            this.tag_name = tag_name;
        }

        public int getBill_type() {
            return bill_type;
        }

        public void setBill_type(int bill_type) {
            this.bill_type = bill_type;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        /**
         * sort_id is only stored here. The class does not sort entries by it, and the list keeps
         * the order it was given in.
         */
        public int getSort_id() {
            return sort_id;
        }

        public void setSort_id(int sort_id) {
            this.sort_id = sort_id;
        }

        public long getCreate_time() {
            return create_time;
        }

        public void setCreate_time(long create_time) {
            this.create_time = create_time;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public int getParent_id() {
            return parent_id;
        }

        public void setParent_id(int parent_id) {
            this.parent_id = parent_id;
        }

        public String getTag_poster() {
            return tag_poster;
        }

        public void setTag_poster(String tag_poster) {
            this.tag_poster = tag_poster;
        }

        public String getTag_pic() {
            return tag_pic;
        }

        public void setTag_pic(String tag_pic) {
            this.tag_pic = tag_pic;
        }

        public String getTag_icon() {
            return tag_icon;
        }

        public void setTag_icon(String tag_icon) {
            this.tag_icon = tag_icon;
        }

        public int getIs_first() {
            return is_first;
        }

        public void setIs_first(int is_first) {
            this.is_first = is_first;
        }

        public int getIs_default() {
            return is_default;
        }

        public void setIs_default(int is_default) {
            this.is_default = is_default;
        }

        public int getIs_hot() {
            return is_hot;
        }

        public void setIs_hot(int is_hot) {
            this.is_hot = is_hot;
        }

        public int getIs_recom() {
            return is_recom;
        }

        public void setIs_recom(int is_recom) {
            this.is_recom = is_recom;
        }

        public int getTag_grade() {
            return tag_grade;
        }

        public void setTag_grade(int tag_grade) {
            this.tag_grade = tag_grade;
        }

        public int getInteraction() {
            return interaction;
        }

        public void setInteraction(int interaction) {
            this.interaction = interaction;
        }

        public int getIs_show_first_bill() {
            return is_show_first_bill;
        }

        public void setIs_show_first_bill(int is_show_first_bill) {
            this.is_show_first_bill = is_show_first_bill;
        }

        public int getCate_id() {
            return cate_id;
        }

        public void setCate_id(int cate_id) {
            this.cate_id = cate_id;
        }

        public boolean isAttention() {
            return attention;
        }

        public void setAttention(boolean attention) {
            this.attention = attention;
        }
    }
}
