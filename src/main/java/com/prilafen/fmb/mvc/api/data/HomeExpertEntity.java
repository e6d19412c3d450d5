/*
 * Copies id, nick_name and head_pic out of one JSON object. Missing keys give 0 or empty text, but
 * a null jo throws.
 */
package com.prilafen.fmb.mvc.api.data;

import org.json.JSONObject;

/**
 * A recommended user ("expert") of /user/expertUser.
 */
public class HomeExpertEntity {

    private int id;
    private String nick_name;
    private String head_pic;

    public HomeExpertEntity(JSONObject jo) {
        this.id = jo.optInt("id");
        this.nick_name = jo.optString("nick_name");
        this.head_pic = jo.optString("head_pic");
    }
}
