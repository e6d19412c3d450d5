/*
 * Builds one collect message from a JSONObject in its constructor, after which the getters read
 * the stored values and the setters replace them. Missing keys fall back to 0 or an empty string,
 * so no field is null after construction. getCreate_time returns text made by DateFormatUtils, not
 * the stored number.
 */
package com.prilafen.fmb.mvc.api.data;

import com.prilafen.fmb.mvc.utils.DateFormatUtils;

import org.json.JSONObject;

/**
 * 收藏消息
 */
public class MsgCollectEntity {


    private int user_id;

    //账单ID
    private int bill_id;

    //账单拥有者标识
    private int owner_flag;

    //创建时间
    private Long create_time;


    //账单照片
    private String bill_photo;

    //昵称
    private String nick_name;

    //头像
    private String head_pic;


    /**
     * A null jsonObject throws NullPointerException. Otherwise it reads seven keys, and optLong's
     * result is boxed into the Long create_time, so that field is never null here.
     */
    public MsgCollectEntity(JSONObject jsonObject) {
        this.user_id = jsonObject.optInt("user_id",0);
        this.bill_id = jsonObject.optInt("bill_id",0);
        this.owner_flag = jsonObject.optInt("owner_flag",0);
        this.create_time = jsonObject.optLong("create_time",0);
        this.bill_photo = jsonObject.optString("bill_photo","");
        this.nick_name = jsonObject.optString("nick_name","");
        this.head_pic = jsonObject.optString("head_pic","");
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getBill_id() {
        return bill_id;
    }

    public void setBill_id(int bill_id) {
        this.bill_id = bill_id;
    }

    /**
     * Returns text rather than the stored number, so getter and setter do not match:
     * setCreate_time takes a long, and nothing here returns the raw value.
     */
    public String getCreate_time() {
        return DateFormatUtils.longToDate("yyyy年M月d日 H时m分", create_time);
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public String getBill_photo() {
        return bill_photo;
    }

    public void setBill_photo(String bill_photo) {
        this.bill_photo = bill_photo;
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

    public int getOwner_flag() {
        return owner_flag;
    }

    public void setOwner_flag(int owner_flag) {
        this.owner_flag = owner_flag;
    }

}
