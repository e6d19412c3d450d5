/*
 * Holds one tag parsed from a JSON object: the constructor copies tag_name, four integer ids and
 * the attention flag, and the setters let callers change any of them afterwards without touching
 * the JSON.
 */
package com.prilafen.fmb.mvc.api.data;

import org.json.JSONObject;

public class ChooseTagEntity {

    private String tagName;

    private int id;

    private int sill_id;

    private int cate_id;

    private int relev_type;

    private boolean attention;

    /**
     * Every key is optional and a missing one keeps the given default, so {"id":7} yields id 7,
     * tagName "", sill_id, cate_id and relev_type 0, and attention false.
     */
    public ChooseTagEntity(JSONObject tag) {
        this.tagName = tag.optString("tag_name", "");
        this.id = tag.optInt("id", 0);
        this.sill_id = tag.optInt("sill_id", 0);
        this.cate_id = tag.optInt("cate_id", 0);
        this.relev_type = tag.optInt("relev_type", 0);
        this.attention = tag.optBoolean("attention", false);
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isAttention() {
        return attention;
    }

    public void setAttention(boolean attention) {
        this.attention = attention;
    }

    public int getSill_id() {
        return sill_id;
    }

    public void setSill_id(int sill_id) {
        this.sill_id = sill_id;
    }

    public int getCate_id() {
        return cate_id;
    }

    public void setCate_id(int cate_id) {
        this.cate_id = cate_id;
    }

    public int getRelev_type() {
        return relev_type;
    }

    public void setRelev_type(int relev_type) {
        this.relev_type = relev_type;
    }
}
