/*
 * Reads one member object with an explicit default for each key, so missing keys give 0 or empty
 * text instead of failing. json itself must not be null.
 */
package com.prilafen.fmb.mvc.api.data;

import org.json.JSONObject;

/**
 * One member of a circle: a user and how the viewer follows them (attention_type 0 none, 1 and 2
 * followed, 3 follows the viewer).
 */
public class MemberEntity {

    private int id;
    private String nick_name;
    private String head_pic;
    private String signature;
    private int attention_type;

    public MemberEntity(JSONObject json) {
        id = json.optInt("id", 0);
        nick_name = json.optString("nick_name", "");
        head_pic = json.optString("head_pic", "");
        signature = json.optString("signature", "");
        // A missing key gives 0, which the class comment reads as no follow.
        attention_type = json.optInt("attention_type", 0);
    }

    public int getId() {
        return id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public String getSignature() {
        return signature;
    }

    public int getAttention_type() {
        return attention_type;
    }

    /**
     * Changes the follow state in place, so a row can show a new state without parsing the member
     * again.
     */
    public void setAttention_type(int attention_type) {
        this.attention_type = attention_type;
    }
}
