/*
 * Builds one comment message from a JSONObject in its constructor; the getters then return the
 * stored values, and the setters overwrite them without checks. Missing keys become 0 for the
 * numbers and an empty string for the Strings, so after construction no String is null. id and
 * comment_id come from separate keys and are kept apart. getCreate_time formats the stored number
 * through DateFormatUtils instead of returning it.
 */
package com.prilafen.fmb.mvc.api.data;

import com.prilafen.fmb.mvc.utils.DateFormatUtils;

import org.json.JSONObject;

/**
 * 消息收到的评论
 */
public class MsgCommentEntity {

    private int id;

    //账单ID
    private int bill_id;

    //用户ID
    private int user_id;

    //状态
    private int state;

    //创建时间 时间戳
    private Long create_time;

    //是否公开
    private int public_flag;

    //账单拥有者ID
    private int bill_user_id;

    //账单拥有者标识
    private int owner_flag;

    /**
     * comment_id is distinct from id. A missing key leaves it 0, which the bean does not tell
     * apart from a real 0.
     */
    private int comment_id;

    private String content;

    //账单照片
    private String bill_photo;

    //昵称
    private String nick_name;

    //头像
    private String head_pic;

    /**
     * A null jsonObject throws NullPointerException at the first optInt call. Thirteen keys are
     * read, and their order does not matter because each assignment reads its own key. create_time
     * is boxed from optLong, so it is non-null after construction.
     */
    public MsgCommentEntity(JSONObject jsonObject) {
        this.id = jsonObject.optInt("id",0);
        this.bill_id = jsonObject.optInt("bill_id",0);
        this.user_id = jsonObject.optInt("user_id",0);
        this.state = jsonObject.optInt("state",0);
        this.create_time = jsonObject.optLong("create_time",0);
        this.public_flag = jsonObject.optInt("public_flag",0);
        this.bill_user_id = jsonObject.optInt("bill_user_id",0);
        this.owner_flag = jsonObject.optInt("owner_flag",0);
        this.comment_id = jsonObject.optInt("comment_id",0);
        this.bill_photo = jsonObject.optString("bill_photo","");
        this.nick_name = jsonObject.optString("nick_name","");
        this.content = jsonObject.optString("content","");
        this.head_pic = jsonObject.optString("head_pic","");
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBill_id() {
        return bill_id;
    }

    public void setBill_id(int bill_id) {
        this.bill_id = bill_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    /**
     * Passes a pattern different from the one in MsgCollectEntity, so the two message types hand
     * create_time to DateFormatUtils with different patterns. The raw number cannot be read back
     * through this class.
     */
    public String getCreate_time() {
        return DateFormatUtils.longToDate("yyyy-MM-dd", create_time);
    }

    /**
     * Takes a primitive long, so create_time cannot be made null through this setter.
     */
    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public int getBill_user_id() {
        return bill_user_id;
    }

    public void setBill_user_id(int bill_user_id) {
        this.bill_user_id = bill_user_id;
    }

    public int getPublic_flag() {
        return public_flag;
    }

    public void setPublic_flag(int public_flag) {
        this.public_flag = public_flag;
    }

    public String getBill_photo() {
        return bill_photo;
    }

    public void setBill_photo(String bill_photo) {
        this.bill_photo = bill_photo;
    }

    public int getOwner_flag() {
        return owner_flag;
    }

    public void setOwner_flag(int owner_flag) {
        this.owner_flag = owner_flag;
    }

    public int getComment_id() {
        return comment_id;
    }

    public void setComment_id(int comment_id) {
        this.comment_id = comment_id;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

}
