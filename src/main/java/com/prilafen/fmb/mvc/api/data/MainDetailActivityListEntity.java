/*
 * Carries a response made of two status strings and one ResultBean payload. The payload holds
 * scalar fields for one activity plus three lists of nested beans: circles, tags and way_dtos.
 * Every type here is a plain holder: each setter stores its argument as given and each getter
 * returns the stored value or reference, with no checks, copies or derived values. Nothing ties
 * the parts together, so result can be null whatever ret_code holds, and any list can be null or
 * empty. Only ResultBean and its nested classes are Serializable.
 */
package com.prilafen.fmb.mvc.api.data;

import java.io.Serializable;
import java.util.List;

/**
 * The outer holder is not Serializable, unlike ResultBean. ResultBean is a static nested class, so
 * it keeps no hidden reference to an instance of this class and can be serialized on its own.
 */
public class MainDetailActivityListEntity {

    /**
     * ret_code and ret_msg are kept as raw Strings and default to null. Nothing here parses
     * ret_code or checks it against result, so a caller judges the outcome from these values
     * itself.
     */
    private String ret_code;
    private String ret_msg;
    /**
     * result stays null until setResult is called. getResult hands back this same object, so
     * changes made through it are seen by every holder of this entity.
     */
    private ResultBean result;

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

    public ResultBean getResult() {
        return result;
    }

    /**
     * Stores the given ResultBean by reference, null included; a later setResult call replaces it
     * outright.
     */
    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Holds one activity's detail. It and its nested bean classes are Serializable so it can be
     * passed between screens.
     */
    public static class ResultBean implements Serializable{

        /**
         * ResultBean and its nested classes declare no serialVersionUID, so Java derives one from
         * each class's structure. Adding, removing or retyping a field changes that value, and
         * data serialized with the earlier shape then fails to deserialize.
         */
        private int iis_live;
        private String activity_type_name;
        /**
         * dsign_up_start_time, dsign_up_end_time, dactivity_start_time and dactivity_end_time are
         * stored as given, with no ordering check between them. Like every other long, int, double
         * and boolean here, they read as 0, 0.0 or false when never set, which looks the same as a
         * real zero or false.
         */
        private long dsign_up_start_time;
        private int iis_allow_sign_up;
        private String qrcode_url;
        /**
         * Unlike attention in the nested beans, these two booleans are read through get-prefixed
         * methods (getApply, getCollect), so anything that finds accessors by name must use that
         * form.
         */
        private boolean apply;
        private boolean collect;
        private String cactivity_desc;
        /**
         * nick_name and cactivity_city start as empty strings, so their getters return "" until
         * set. Every other String field in ResultBean defaults to null, and passing null to either
         * setter still stores null.
         */
        private String nick_name = "";
        private String head_pic;
        private long dactivity_start_time;
        private String cposter_img_url;
        private String cactivity_name;
        private int iactivity_type;
        private int iis_allow_unmember_sign_up;
        private long dactivity_end_time;
        private String cactivity_city_code;
        private String cactivity_address;
        private long dsign_up_end_time;
        /**
         * fdsign_up_fee, fpending_amount and freceived_amount are binary doubles kept exactly as
         * set. No rounding is done, and no relation among the three is computed here.
         */
        private double fdsign_up_fee;
        /**
         * iupper_limit and isign_up_count are independent ints that the bean never compares. A
         * count above the limit, or a zero limit, passes through unchanged.
         */
        private int iupper_limit;
        private int isign_up_count;
        private int iuser_id;
        /**
         * cactivity_status is an int, unlike the other c-prefixed fields, which are all Strings.
         * It reads as 0 when unset.
         */
        private int cactivity_status;
        private double fpending_amount;
        private int ifunds_extraction_state;
        private int icollect_count;
        private int ibrowse_count;
        private long ddynamic_update_time;
        private int igroup_id;
        private int iid;
        private long dcreate_time;
        private String cactivity_city = "";
        private double freceived_amount;
        /**
         * The three lists stay null until set and are held by reference, not copied. For
         * ResultBean to serialize, the List object actually held must itself be Serializable,
         * since the List interface does not require it.
         */
        private List<CirclesBean> circles;
        private List<TagsBean> tags;
        private List<WayDtosBean> way_dtos;

        public void setIis_live(int iis_live) {
            this.iis_live = iis_live;
        }

        /**
         * iis_live is an int, not a boolean, so any value the setter receives is kept, not only 0
         * or 1.
         */
        public int getIis_live() {
            return iis_live;
        }

        public void setActivity_type_name(String activity_type_name) {
            this.activity_type_name = activity_type_name;
        }

        public String getActivity_type_name() {
            return activity_type_name;
        }

        public void setDsign_up_start_time(long dsign_up_start_time) {
            this.dsign_up_start_time = dsign_up_start_time;
        }

        public long getDsign_up_start_time() {
            return dsign_up_start_time;
        }

        public void setIis_allow_sign_up(int iis_allow_sign_up) {
            this.iis_allow_sign_up = iis_allow_sign_up;
        }

        public int getIis_allow_sign_up() {
            return iis_allow_sign_up;
        }

        public void setQrcode_url(String qrcode_url) {
            this.qrcode_url = qrcode_url;
        }

        public String getQrcode_url() {
            return qrcode_url;
        }

        /**
         * apply and collect change only through these setters. Nothing in the class derives them
         * from other fields, so every change must come through a call here.
         */
        public void setApply(boolean apply) {
            this.apply = apply;
        }

        public void setCollect(boolean collect) {
            this.collect = collect;
        }

        public boolean getCollect() {
            return collect;
        }

        public boolean getApply() {
            return apply;
        }

        public void setCactivity_desc(String cactivity_desc) {
            this.cactivity_desc = cactivity_desc;
        }

        public String getCactivity_desc() {
            return cactivity_desc;
        }

        public String getNick_name() {
            return nick_name;
        }

        /**
         * Passing null here replaces the "" default with null, so code relying on getNick_name
         * never being null must not pass null.
         */
        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public void setHead_pic(String head_pic) {
            this.head_pic = head_pic;
        }

        public long getDactivity_start_time() {
            return dactivity_start_time;
        }

        public void setDactivity_start_time(long dactivity_start_time) {
            this.dactivity_start_time = dactivity_start_time;
        }

        public String getCposter_img_url() {
            return cposter_img_url;
        }

        public void setCposter_img_url(String cposter_img_url) {
            this.cposter_img_url = cposter_img_url;
        }

        public String getCactivity_name() {
            return cactivity_name;
        }

        public void setCactivity_name(String cactivity_name) {
            this.cactivity_name = cactivity_name;
        }

        public int getIactivity_type() {
            return iactivity_type;
        }

        public void setIactivity_type(int iactivity_type) {
            this.iactivity_type = iactivity_type;
        }

        public int getIis_allow_unmember_sign_up() {
            return iis_allow_unmember_sign_up;
        }

        public void setIis_allow_unmember_sign_up(int iis_allow_unmember_sign_up) {
            this.iis_allow_unmember_sign_up = iis_allow_unmember_sign_up;
        }

        public long getDactivity_end_time() {
            return dactivity_end_time;
        }

        public void setDactivity_end_time(long dactivity_end_time) {
            this.dactivity_end_time = dactivity_end_time;
        }

        public String getCactivity_city_code() {
            return cactivity_city_code;
        }

        public void setCactivity_city_code(String cactivity_city_code) {
            this.cactivity_city_code = cactivity_city_code;
        }

        public String getCactivity_address() {
            return cactivity_address;
        }

        public void setCactivity_address(String cactivity_address) {
            this.cactivity_address = cactivity_address;
        }

        public long getDsign_up_end_time() {
            return dsign_up_end_time;
        }

        public void setDsign_up_end_time(long dsign_up_end_time) {
            this.dsign_up_end_time = dsign_up_end_time;
        }

        public double getFdsign_up_fee() {
            return fdsign_up_fee;
        }

        /**
         * Stores the fee as given; negative values, or values with more decimals than a currency
         * uses, are kept unchanged.
         */
        public void setFdsign_up_fee(double fdsign_up_fee) {
            this.fdsign_up_fee = fdsign_up_fee;
        }

        public int getIupper_limit() {
            return iupper_limit;
        }

        public void setIupper_limit(int iupper_limit) {
            this.iupper_limit = iupper_limit;
        }

        public int getIsign_up_count() {
            return isign_up_count;
        }

        /**
         * Overwrites the count outright. There is no increment method, so a caller updating it
         * must compute the new total itself.
         */
        public void setIsign_up_count(int isign_up_count) {
            this.isign_up_count = isign_up_count;
        }

        public int getIuser_id() {
            return iuser_id;
        }

        public void setIuser_id(int iuser_id) {
            this.iuser_id = iuser_id;
        }

        public int getCactivity_status() {
            return cactivity_status;
        }

        public void setCactivity_status(int cactivity_status) {
            this.cactivity_status = cactivity_status;
        }

        public double getFpending_amount() {
            return fpending_amount;
        }

        public void setFpending_amount(double fpending_amount) {
            this.fpending_amount = fpending_amount;
        }

        public int getIfunds_extraction_state() {
            return ifunds_extraction_state;
        }

        public void setIfunds_extraction_state(int ifunds_extraction_state) {
            this.ifunds_extraction_state = ifunds_extraction_state;
        }

        public int getIcollect_count() {
            return icollect_count;
        }

        public void setIcollect_count(int icollect_count) {
            this.icollect_count = icollect_count;
        }

        public int getIbrowse_count() {
            return ibrowse_count;
        }

        public void setIbrowse_count(int ibrowse_count) {
            this.ibrowse_count = ibrowse_count;
        }

        public long getDdynamic_update_time() {
            return ddynamic_update_time;
        }

        public void setDdynamic_update_time(long ddynamic_update_time) {
            this.ddynamic_update_time = ddynamic_update_time;
        }

        public int getIgroup_id() {
            return igroup_id;
        }

        public void setIgroup_id(int igroup_id) {
            this.igroup_id = igroup_id;
        }

        public int getIid() {
            return iid;
        }

        public void setIid(int iid) {
            this.iid = iid;
        }

        public long getDcreate_time() {
            return dcreate_time;
        }

        public void setDcreate_time(long dcreate_time) {
            this.dcreate_time = dcreate_time;
        }

        public String getCactivity_city() {
            return cactivity_city;
        }

        /**
         * As with setNick_name, null here replaces the "" default.
         */
        public void setCactivity_city(String cactivity_city) {
            this.cactivity_city = cactivity_city;
        }

        public double getFreceived_amount() {
            return freceived_amount;
        }

        public void setFreceived_amount(double freceived_amount) {
            this.freceived_amount = freceived_amount;
        }

        /**
         * Returns the stored list itself, which may be null. Adding or removing items through it
         * changes this bean's list, and it must be null-checked before iterating.
         */
        public List<CirclesBean> getCircles() {
            return circles;
        }

        /**
         * Keeps the caller's list, so later edits the caller makes to that list also show up here.
         */
        public void setCircles(List<CirclesBean> circles) {
            this.circles = circles;
        }

        /**
         * Behaves like getCircles: the stored list or null.
         */
        public List<TagsBean> getTags() {
            return tags;
        }

        public void setTags(List<TagsBean> tags) {
            this.tags = tags;
        }

        /**
         * Returns the stored list or null, shared with whoever passed it to setWay_dtos.
         */
        public List<WayDtosBean> getWay_dtos() {
            return way_dtos;
        }

        public void setWay_dtos(List<WayDtosBean> way_dtos) {
            this.way_dtos = way_dtos;
        }

        /**
         * Each entry holds a cname and a clink_way String plus two int ids. Its Strings default to
         * null and its ints to 0, and all its fields are primitives or Strings, so it serializes
         * without further work.
         */
        public static class WayDtosBean implements Serializable {

            /**
             * iactivity_id is stored independently of the enclosing ResultBean's iid; nothing here
             * keeps the two equal.
             */
            private int iactivity_id;
            private String cname;
            private String clink_way;
            private int iid;

            public int getIactivity_id() {
                return iactivity_id;
            }

            public void setIactivity_id(int iactivity_id) {
                this.iactivity_id = iactivity_id;
            }

            public String getCname() {
                return cname;
            }

            public void setCname(String cname) {
                this.cname = cname;
            }

            public String getClink_way() {
                return clink_way;
            }

            public void setClink_way(String clink_way) {
                this.clink_way = clink_way;
            }

            public int getIid() {
                return iid;
            }

            public void setIid(int iid) {
                this.iid = iid;
            }
        }

        /**
         * Has the same fields as CirclesBean, except that it has inaiv_sign and lacks institution
         * and distination. The two classes share no supertype, so moving data between them means
         * copying field by field, and a field added to one is not added to the other.
         */
        public static class TagsBean implements Serializable {

            private int id;
            private String tag_name;
            private int bill_type;
            private int state;
            private int sort_id;
            /**
             * create_time is a long that reads as 0 when unset, the same as a real zero.
             */
            private long create_time;
            private String tag_desc;
            private int user_id;
            private int parent_id;
            private String tag_poster;
            private String tag_pic;
            private String tag_icon;
            /**
             * The is_* flags and i_is_live are ints, not booleans, so they hold any int value;
             * attention is the only real boolean in this class.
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
            private int i_cur_watch_number;
            private int i_is_live;
            private String inaiv_sign;
            /**
             * attention is read through the is-prefixed isAttention, unlike apply and collect in
             * ResultBean.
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

            public String getInaiv_sign() {
                return inaiv_sign;
            }

            public void setInaiv_sign(String inaiv_sign) {
                this.inaiv_sign = inaiv_sign;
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

        /**
         * Has the same fields as TagsBean plus institution and distination, minus inaiv_sign.
         * Every field is a primitive or a String, so each element of a circles list serializes as
         * part of ResultBean without further work.
         */
        public static class CirclesBean implements Serializable {

            private int id;
            private String tag_name;
            private int bill_type;
            private int state;
            private int sort_id;
            private long create_time;
            private String tag_desc;
            private int user_id;
            private int parent_id;
            /**
             * institution and distination are extra Strings that TagsBean lacks; both default to
             * null.
             */
            private String institution;
            private String tag_poster;
            private String tag_pic;
            private String tag_icon;
            private int is_first;
            private int is_default;
            private int is_hot;
            private int is_recom;
            private int bill_count;
            private int tag_grade;
            private int interaction;
            private int is_show_first_bill;
            private int cate_id;
            private String distination;
            private int i_cur_watch_number;
            private int i_is_live;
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
}
