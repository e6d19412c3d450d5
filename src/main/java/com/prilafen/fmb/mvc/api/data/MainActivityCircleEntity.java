/*
 * Holds a response made of a return code, a message and a list of entries, each entry a plain
 * record of tag and display fields. There is no constructor logic and no parsing or checking.
 * Every value is whatever its setter last stored, or the type's default: null for objects, 0 for
 * numbers, false for the boolean.
 */
package com.prilafen.fmb.mvc.api.data;

import java.util.List;

public class MainActivityCircleEntity {

    /**
     * ret_code is a String, so codes compare as text: "0" and "00" differ, and equals must be used
     * rather than ==.
     */
    private String ret_code;
    private String ret_msg;

    /**
     * Null until setResult_list is called, so readers should expect null as well as an empty list.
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

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes this object.
     */
    public List<ResultListBean> getResult_list() {
        return result_list;
    }

    /**
     * Stores the caller's list reference, so later changes the caller makes to that list show
     * through getResult_list.
     */
    public void setResult_list(List<ResultListBean> result_list) {
        this.result_list = result_list;
    }

    /**
     * Static nested, so an entry can be created without an outer response object; its accessors do
     * no validation or conversion.
     */
    public static class ResultListBean {
        private int id;
        private String tag_name;
        private int bill_type;
        private int state;
        private int sort_id;
        /**
         * Held as a long, so a time stamp beyond the int range, such as milliseconds since the
         * epoch, fits without overflow.
         */
        private long create_time;
        private String tag_desc;
        private int user_id;
        private int parent_id;
        private String tag_poster;
        private String tag_pic;
        private String tag_icon;
        /**
         * These flags are plain ints with no check limiting them to 0 or 1; any int a setter
         * receives is kept.
         */
        private int is_first;
        private int is_default;
        private int is_hot;
        private int is_recom;
        private int bill_count;
        private int tag_grade;
        private int interaction;
        private int is_show_first_bill;
        private int cate_id;
        /**
         * distination and institution are free strings with no format check; both are null until
         * their setters run.
         */
        private String distination;
        private String institution;
        /**
         * An int, so it holds at most Integer.MAX_VALUE. It is 0 until set, the same as when a
         * zero count is stored.
         */
        private int i_cur_watch_number;
        private int i_is_live;
        /**
         * The only boolean in the entry; its getter is named isAttention, and it defaults to
         * false.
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

        public String getTag_desc() {
            return tag_desc;
        }

        public void setTag_desc(String tag_desc) {
            this.tag_desc = tag_desc;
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

        public int getBill_count() {
            return bill_count;
        }

        public void setBill_count(int bill_count) {
            this.bill_count = bill_count;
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

        public String getDistination() {
            return distination;
        }

        public void setDistination(String distination) {
            this.distination = distination;
        }

        public String getInstitution() {
            return institution;
        }

        public void setInstitution(String institution) {
            this.institution = institution;
        }

        public int getI_cur_watch_number() {
            return i_cur_watch_number;
        }

        public void setI_cur_watch_number(int i_cur_watch_number) {
            this.i_cur_watch_number = i_cur_watch_number;
        }

        public int getI_is_live() {
            return i_is_live;
        }

        public void setI_is_live(int i_is_live) {
            this.i_is_live = i_is_live;
        }

        public boolean isAttention() {
            return attention;
        }

        public void setAttention(boolean attention) {
            this.attention = attention;
        }
    }
}
