/*
 * Builds one tag record from a JSON object, reading each key with 0, empty text or false as the
 * default when the key is missing. Besides the plain copies, the JSON constructor derives
 * tempDesc, which is the description up to its first full-width full stop, and copies the bill_pic
 * array into a string array. flg is never read from JSON and stays false until setFlg is called.
 * The no-argument constructor leaves every field at its Java default, so tempDesc and arryList are
 * then null.
 */
package com.prilafen.fmb.mvc.api.data;

import com.prilafen.fmb.mvc.utils.StringUtils;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class FmbTagEntity implements Serializable {
    private int id;
    //1、活动；2、好物；3、服务；4、经验
    private int bill_type;
    //状态
    private int state;
    private int sort_id;
    private long create_time;
    //1默认话题，0常规话题
    private int is_default;
    //入驻圈主数 
    private int member;
    //互动数
    private int interaction;
    private String tag_pic;
    private String tag_name;
    private String inaiv_sign;
    private String tag_desc;
    //圈主
    private String tag_poster;
    // 用在搜索帖子搜索到的话题是否有关注该选项有关的关注
    private boolean attention;
    /**
     * Defaults to false and changes only through setFlg; neither constructor reads it from JSON.
     */
    private boolean flg = false;
    /**
     * Stays null when bill_pic is absent or JSON null; otherwise it holds one entry per array
     * element, in the same order.
     */
    private String[] arryList;
    /**
     * A short form of tag_desc, derived once in the JSON constructor; setTag_desc does not refresh
     * it.
     */
    private String tempDesc;

    public FmbTagEntity() {
    }

    public FmbTagEntity(JSONObject json) {
        id = json.optInt("id", 0);
        bill_type = json.optInt("bill_type", 0);
        state = json.optInt("state", 0);
        sort_id = json.optInt("sort_id", 0);
        create_time = json.optLong("create_time", 0);
        is_default = json.optInt("is_default", 0);
        member = json.optInt("member", 0);
        interaction = json.optInt("interaction", 0);

        tag_pic = json.optString("tag_pic", "");
        tag_name = json.optString("tag_name", "");
        tag_desc = json.optString("tag_desc", "");
        inaiv_sign = json.optString("inaiv_sign", "");
        tag_poster = json.optString("tag_poster", "");
        attention = json.optBoolean("attention", false);

        // Splits on the full-width full stop and keeps the first piece: "Aaa。Bbb。" gives "Aaa",
        // and "。Bbb" gives empty text because the leading separator makes an empty first piece.
        if (!StringUtils.isEmpty(tag_desc) && getTag_desc().indexOf("。") != -1) {
            String[] tempList = tag_desc.split("。");
            // String.split drops trailing empty pieces, so a description made only of full stops,
            // such as "。。", gives a zero-length array and tempDesc stays null.
            if (tempList.length > 0) {
                tempDesc = tempList[0];
            }
        }else {
            // With no full stop, or when the description fails the emptiness check, the whole
            // description is used as it is.
            tempDesc = tag_desc;
        }
        if (!json.isNull("bill_pic")) {
            JSONArray jsonArray = json.optJSONArray("bill_pic");
            // The array is sized to the JSON array length before filling, so an empty bill_pic
            // array gives a zero-length array rather than null.
            arryList = new String[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                arryList[i] = jsonArray.optString(i);
            }
        }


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

    public String[] getArryList() {
        // Returns the stored array itself, so changes made through it are seen by this entity.
        return arryList;
    }

    public boolean isFlg() {
        return flg;
    }

    public void setFlg(boolean flg) {
        this.flg = flg;
    }

    public int getMember() {
        return member;
    }

    public void setMember(int member) {
        this.member = member;
    }

    public String getInaiv_sign() {
        return inaiv_sign;
    }

    public void setInaiv_sign(String inaiv_sign) {
        this.inaiv_sign = inaiv_sign;
    }

    public String getTag_poster() {
        return tag_poster;
    }

    public void setTag_poster(String tag_poster) {
        this.tag_poster = tag_poster;
    }

    public String getTempDesc() {
        return tempDesc;
    }

    public void setTempDesc(String tempDesc) {
        this.tempDesc = tempDesc;
    }

    public int getInteraction() {
        return interaction;
    }

    public void setInteraction(int interaction) {
        this.interaction = interaction;
    }

    public boolean isAttention() {
        return attention;
    }

    public void setAttention(boolean attention) {
        this.attention = attention;
    }
}
