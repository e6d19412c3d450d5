package com.prilafen.fmb.mvc.api.data;

import com.prilafen.fmb.mvc.utils.DateFormatUtils;

import org.json.JSONObject;

/**
 * One comment of a post, take or album (comment_list_v2). comment_id is the comment it answers
 * (0 for none) and comment_nick_name its writer. create_time comes as epoch milliseconds and is
 * kept as display text.
 */
public class CommentEntity {

    private int id;
    private int comment_id;
    private String nick_name;
    private String head_pic;
    private String content;
    private String create_time;
    private String comment_nick_name;

    public CommentEntity(JSONObject jo) {
        if (jo == null) {
            jo = new JSONObject();
        }
        this.id = jo.optInt("id");
        this.comment_id = jo.optInt("comment_id");
        this.nick_name = jo.optString("nick_name", "");
        this.head_pic = jo.optString("head_pic", "");
        this.content = jo.optString("content", "");
        this.comment_nick_name = jo.optString("comment_nick_name", "");
        long time = jo.optLong("create_time", 0);
        this.create_time = time > 0 ? DateFormatUtils.longToDate("yyyy-MM-dd HH:mm", time) : jo.optString("create_time", "");
    }

    public int getId() {
        return id;
    }

    public int getComment_id() {
        return comment_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getComment_nick_name() {
        return comment_nick_name;
    }
}
