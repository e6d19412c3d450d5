/*
 * Builds one record from a JSON object: four ints and four strings are read with 0 and ""
 * defaults, then the tag_list array becomes FmbTagEntity entries in tagList. The JSON constructor
 * is the only one, so each instance starts from parsed data, and the setters overwrite single
 * fields afterwards.
 */
package com.prilafen.fmb.mvc.api.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CollectEntity {


    private int id;

    private int user_id;

    private int user_bill_id;

    private int public_flag;

    private String bill_title;

    private String bill_pic_url;

    private String photo_url;

    private String title;

    /**
     * Initialized here so it is empty, not null, when tag_list is absent. Entries are FmbTagEntity
     * but typed Object, so readers must cast.
     */
    private List<Object> tagList = new ArrayList<>();

    public CollectEntity(JSONObject fav){
        this.id = fav.optInt("id", 0);
        this.user_id = fav.optInt("user_id", 0);
        this.user_bill_id = fav.optInt("user_bill_id", 0);
        this.public_flag = fav.optInt("public_flag", 0);
        this.bill_title = fav.optString("bill_title", "");
        this.bill_pic_url = fav.optString("bill_pic_url", "");
        this.photo_url = fav.optString("photo_url", "");
        this.title = fav.optString("title", "");

        // tag list
        if (!fav.isNull("tag_list")) {
            // Reached only when tag_list is present and not JSON null; otherwise tagList stays
            // empty.
            JSONArray tags = fav.optJSONArray("tag_list");
            // Adds entries in array order; optJSONObject gives null for an entry that is not an
            // object, and that null is passed on as is.
            for (int i = 0; i < tags.length(); i++) {
                tagList.add(new FmbTagEntity(tags.optJSONObject(i)) );
            }
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getUser_bill_id() {
        return user_bill_id;
    }

    public void setUser_bill_id(int user_bill_id) {
        this.user_bill_id = user_bill_id;
    }

    public String getBill_title() {
        return bill_title;
    }

    public void setBill_title(String bill_title) {
        this.bill_title = bill_title;
    }

    public String getBill_pic_url() {
        return bill_pic_url;
    }

    public void setBill_pic_url(String bill_pic_url) {
        this.bill_pic_url = bill_pic_url;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPublic_flag() {
        return public_flag;
    }

    public void setPublic_flag(int public_flag) {
        this.public_flag = public_flag;
    }

    public List<Object> getTagList() {
        return tagList;
    }

    /**
     * Stores the given list reference, so the caller's later changes to that list show here.
     */
    public void setTagList(List<Object> tagList) {
        this.tagList = tagList;
    }
}
