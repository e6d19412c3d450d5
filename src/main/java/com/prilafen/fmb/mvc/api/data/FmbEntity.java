/*
 * Parses one bookkeeping list entry. The constructor reads the scalar fields with defaults. It
 * reads "mark" as a nested JSON object, not as a string, and collects its "cellN" string values
 * into arryList. getPhoto_url falls back to the first cell when photo_url is empty and stores that
 * value. The constructor never assigns the mark field, so getMark returns null until setMark is
 * called.
 */
package com.prilafen.fmb.mvc.api.data;

import com.prilafen.fmb.mvc.utils.StringUtils;

import org.json.JSONObject;

public class FmbEntity {
    /**
     * 记账信息
     */
    private int id;
    private int user_id;
    private int bill_type;
    private int tag_id;
    private long create_time;
    private String bill_date;
    private String mark;
    private int state;
    private String photo_url;
    private String bill_mark;
    private int public_flag;
    private int praise_count;
    private double interest_money;
    private int sort_id;
    private int comment_count;
    private String nick_name;
    private String head_pic;
    private int platform_grade;
    private int praise_flag;
    private String tag_name;
    private String tag_pic;
    private double praise_interest;
    /**
     * read_num, collect_num, sort_id and comment_count are not read by the constructor, so they
     * stay 0 unless set.
     */
    private int read_num;
    private int collect_num;
    private String title;
    /**
     * Stays null when "mark" is missing, null or not an object. Otherwise its length equals the
     * number of keys in mark.
     */
    private String[] arryList;

    /**
     * json must be non-null, because each opt* call is made on it directly. Missing keys give "",
     * 0 or 0.0.
     */
    public FmbEntity(final JSONObject json) {
        id = json.optInt("id", 0);
        user_id = json.optInt("user_id", 0);
        bill_type = json.optInt("bill_type", 0);
        tag_id = json.optInt("tag_id", 0);
        // create_time is read with optLong, as FmbDetailEntity does, so values beyond
        // Integer.MAX_VALUE survive.
        create_time = json.optLong("create_time", 0);
        state = json.optInt("state", 0);
        public_flag = json.optInt("public_flag", 0);
        praise_count = json.optInt("praise_count", 0);
        // interest_money is read as a double, so a fractional value like 12.5 keeps its
        // fraction, as praise_interest does.
        interest_money = json.optDouble("interest_money", 0);
        platform_grade = json.optInt("platform_grade", 0);
        praise_flag = json.optInt("praise_flag", 0);
        praise_interest = json.optDouble("praise_interest", 0);
        title = json.optString("title", "");
        tag_name = json.optString("tag_name", "");
        tag_pic = json.optString("tag_pic", "");
        nick_name = json.optString("nick_name", "");
        head_pic = json.optString("head_pic", "");
        photo_url = json.optString("photo_url", "");
        bill_mark = json.optString("bill_mark", "");
        bill_date = json.optString("bill_date", "");
        try {
            // If mark holds a string instead of an object, optJSONObject returns null and the
            // length call throws. The catch then leaves arryList null.
            if (!json.isNull("mark")) {
                JSONObject jsonmark = json.optJSONObject("mark");

                // Sized by key count, then filled by cell number.
                // {"cell0":"a.jpg","cell1":"b.jpg"} gives ["a.jpg","b.jpg"]. If a "cellN" key is
                // absent, optString puts "" in that slot.
                arryList = new String[jsonmark.length()];
                for (int i = 0; i < jsonmark.length(); i++) {
                    arryList[i] = jsonmark.optString("cell" + i);
                }
            }
        } catch (Exception e) {
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getBill_type() {
        return bill_type;
    }

    public void setBill_type(int bill_type) {
        this.bill_type = bill_type;
    }

    public int getTag_id() {
        return tag_id;
    }

    public void setTag_id(int tag_id) {
        this.tag_id = tag_id;
    }

    public String getBill_date() {
        return bill_date;
    }

    public void setBill_date(String bill_date) {
        this.bill_date = bill_date;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getPhoto_url() {
        // Lazy fallback: when StringUtils.isEmpty reports photo_url empty and arryList has an
        // element, the first cell is copied into photo_url. With photo_url "" and arryList
        // ["a.jpg"], this returns "a.jpg", and later calls return it without the check.
        if (StringUtils.isEmpty(photo_url) && arryList != null && arryList.length > 0) {
            photo_url = arryList[0];
        }
        return photo_url;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public String getBill_mark() {
        return bill_mark;
    }

    public void setBill_mark(String bill_mark) {
        this.bill_mark = bill_mark;
    }

    public int getPublic_flag() {
        return public_flag;
    }

    public void setPublic_flag(int public_flag) {
        this.public_flag = public_flag;
    }

    public int getPraise_count() {
        return praise_count;
    }

    public void setPraise_count(int praise_count) {
        this.praise_count = praise_count;
    }

    public double getInterest_money() {
        return interest_money;
    }

    public void setInterest_money(double interest_money) {
        this.interest_money = interest_money;
    }

    public int getSort_id() {
        return sort_id;
    }

    public void setSort_id(int sort_id) {
        this.sort_id = sort_id;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

    public int getPlatform_grade() {
        return platform_grade;
    }

    public void setPlatform_grade(int platform_grade) {
        this.platform_grade = platform_grade;
    }

    public int getPraise_flag() {
        return praise_flag;
    }

    public void setPraise_flag(int praise_flag) {
        this.praise_flag = praise_flag;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public String getTag_pic() {
        return tag_pic;
    }

    public void setTag_pic(String tag_pic) {
        this.tag_pic = tag_pic;
    }

    public double getPraise_interest() {
        return praise_interest;
    }

    public void setPraise_interest(double praise_interest) {
        this.praise_interest = praise_interest;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getRead_num() {
        return read_num;
    }

    public void setRead_num(int read_num) {
        this.read_num = read_num;
    }

    public int getCollect_num() {
        return collect_num;
    }

    public void setCollect_num(int collect_num) {
        this.collect_num = collect_num;
    }

    /**
     * Returns the array itself, or null. Writing into it changes what getPhoto_url can fall back
     * to before its first fallback.
     */
    public String[] getArryList() {
        return arryList;
    }

}
