package com.prilafen.fmb.mvc.api.data;

import org.json.JSONObject;

/**
 * One row of a fans or following list. type is the list's query type (0 fans: the row's user is
 * user_id; 1 following: it is follow_user_id). attention_type is the follow state the row's icon
 * shows (1 followed, 3 following each other, 0 and 2 not followed).
 */
public class FansEntity {

    private int type;
    private int user_id;
    private int follow_user_id;
    private int attention_type;
    private String nick_name;
    private String head_pic;

    public FansEntity(JSONObject jo, int type) {
        this.type = type;
        this.user_id = jo.optInt("user_id");
        this.follow_user_id = jo.optInt("follow_user_id");
        this.attention_type = jo.optInt("attention_type");
        this.nick_name = jo.optString("nick_name");
        this.head_pic = jo.optString("head_pic");
    }

    public int getType() {
        return type;
    }

    public int getUser_id() {
        return user_id;
    }

    public int getFollow_user_id() {
        return follow_user_id;
    }

    public int getAttention_type() {
        return attention_type;
    }

    public void setAttention_type(int attention_type) {
        this.attention_type = attention_type;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getHead_pic() {
        return head_pic;
    }
}
