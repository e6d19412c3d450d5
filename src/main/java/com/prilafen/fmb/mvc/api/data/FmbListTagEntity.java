/*
 * Holds one bookkeeping tag read from a JSON object. Each field is filled by an opt* call with a
 * default, so absent keys become 0 or "". There are no derived values; getters and setters read
 * and write the fields directly.
 */
package com.prilafen.fmb.mvc.api.data;

import org.json.JSONObject;

public class FmbListTagEntity {
    /**
     * 记账标签信息
     */
    private int id;
    private String tag_pic;
    private String tag_name;
    private int bill_type;
    private int state;
    private int sort_id;
    private long create_time;
    private String tag_desc;
    /**
     * Read from JSON as an int with default 0, so a tag without the key counts as 0 here.
     */
    private int is_default;

    /**
     * json must be non-null. An empty object yields a tag with id 0, empty strings and a
     * create_time of 0.
     */
    public FmbListTagEntity(final JSONObject json) {
        id = json.optInt("id", 0);
        bill_type = json.optInt("bill_type", 0);
        state = json.optInt("state", 0);
        sort_id = json.optInt("sort_id", 0);
        // optLong reads create_time in the long range, so larger timestamps are kept intact.
        create_time = json.optLong("create_time", 0);
        is_default = json.optInt("is_default", 0);
        tag_pic = json.optString("tag_pic", "");
        tag_name = json.optString("tag_name", "");
        tag_desc = json.optString("tag_desc", "");

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTag_pic() {
        return tag_pic;
    }

    public void setTag_pic(String tag_pic) {
        this.tag_pic = tag_pic;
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

    public int getIs_default() {
        return is_default;
    }

    public void setIs_default(int is_default) {
        this.is_default = is_default;
    }

}
