/*
 * Carries one circle's fields, which are either filled from a JSON object by the second
 * constructor or set one by one on an empty instance. The is_* fields and the counts are plain
 * ints copied as received, and the texts are strings. create_time is a boxed Long that the getter
 * reads as a long. No method computes or checks anything: each getter returns its field and each
 * setter overwrites it.
 */
package com.prilafen.fmb.mvc.api.data;

import org.json.JSONObject;

/**
 * Circle summary parsed from JSON. The JSON constructor does not read attention, so it keeps
 * whatever the setter gives it.
 */
public class CircleEntity {


    private int id;

    private String tag_name;

    private int bill_type;

    private int state;

    private int sort_id;

    /**
     * Boxed, so unlike the other numeric fields it starts as null, not 0, in an instance made by
     * the empty constructor.
     */
    private Long create_time;

    private String tag_desc;

    private int parent_id;

    private String tag_pic;

    /**
     * Stored as an int, not a boolean, so the JSON constructor keeps any integer the response
     * sends, with 0 when the key is absent; the same holds for is_default, is_hot and is_recom.
     */
    private int is_first;

    private int is_default;

    private int is_hot;

    private int is_recom;

    private int bill_count;

    private int member;

    private boolean attention;

    private String tag_poster;

    private String inaiv_sign;
    /**
     * Leaves every string field null and every int 0, so callers that use this form must set
     * whatever fields they later read.
     */
    public CircleEntity(){

    }
    /**
     * Numeric keys fall back to 0 and text keys to "", so a partial response still yields an
     * object with no null strings. attention stays false here.
     */
    public CircleEntity(JSONObject info){
        this.id = info.optInt("id", 0);
        this.bill_type = info.optInt("bill_type", 0);
        this.state = info.optInt("state", 0);
        this.sort_id = info.optInt("sort_id", 0);
        this.parent_id = info.optInt("parent_id", 0);
        this.is_first = info.optInt("is_first", 0);
        this.is_default = info.optInt("is_default", 0);
        this.is_hot = info.optInt("is_hot", 0);
       this.is_recom = info.optInt("is_recom", 0);
       this.bill_count = info.optInt("bill_count", 0);
       this.member = info.optInt("member", 0);
       this.tag_name = info.optString("tag_name", "");
       this.tag_desc = info.optString("tag_desc", "");
        this.tag_pic = info.optString("tag_pic", "");
       this.tag_poster = info.optString("tag_poster", "");
       this.inaiv_sign = info.optString("inaiv_sign", "");
       // optLong returns a primitive that is boxed here, so after this constructor create_time is
       // never null; an absent key stores 0.
       this.create_time = info.optLong("create_time", 0);
    }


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

    /**
     * Unboxes the Long field. Instances built with the empty constructor need setCreate_time first.
     */
    public long getCreate_time() {
        return create_time;
    }

    /**
     * Takes a primitive long, so it always leaves a non-null value behind; for example,
     * setCreate_time(0) makes getCreate_time return 0.
     */
    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public String getTag_desc() {
        return tag_desc;
    }

    public void setTag_desc(String tag_desc) {
        this.tag_desc = tag_desc;
    }

    public int getParent_id() {
        return parent_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public String getTag_pic() {
        return tag_pic;
    }

    public void setTag_pic(String tag_pic) {
        this.tag_pic = tag_pic;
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

    public int getMember() {
        return member;
    }

    public void setMember(int member) {
        this.member = member;
    }

    public boolean isAttention() {
        return attention;
    }

    public void setAttention(boolean attention) {
        this.attention = attention;
    }

    public String getTag_poster() {
        return tag_poster;
    }

    public void setTag_poster(String tag_poster) {
        this.tag_poster = tag_poster;
    }


    public String getInaiv_sign() {
        return inaiv_sign;
    }

    public void setInaiv_sign(String inaiv_sign) {
        this.inaiv_sign = inaiv_sign;
    }
}
