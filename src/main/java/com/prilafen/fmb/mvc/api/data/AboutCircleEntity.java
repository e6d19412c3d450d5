/*
 * Builds a circle record from one JSON object in a single constructor pass: scalar keys go
 * straight into fields, two optional nested objects become their own entity types, and the tags
 * array is expanded into tag entities. While expanding tags it also builds two comma-joined
 * summary strings. It appends every tag to the application-wide FMBApplication.data collection, so
 * constructing this object has an effect outside itself. After construction the fields are plain
 * state, read and replaced through getters and setters. getCreate_time and getShowTag reshape
 * their values on the way out.
 */
package com.prilafen.fmb.mvc.api.data;

import com.prilafen.fmb.FMBApplication;
import com.prilafen.fmb.mvc.api.http.request.circle.CircleFeeEntity;
import com.prilafen.fmb.mvc.utils.DateFormatUtils;
import com.prilafen.fmb.mvc.utils.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AboutCircleEntity {
    private int id;
    private int cate_id ;
    private int interaction;
    private int master_user_id;
    private int bill_type;
    private int state;
    private int sort_id;
    private int parent_id;
    private int tag_grade;
    private long create_time;
    private double brokerage_percent;
    private String master_name;
    private String tag_name;
    private String tag_icon;
    private String tag_pic;
    private String tag_poster;
    private String join_rule;
    private String distination;
    private String institution;
    private String tag_desc;
    private CircleFeeEntity circleFee;
    /**
     * Declared as a list of Object, but the constructor adds only FmbTagEntity instances, so
     * elements filled here are FmbTagEntity at runtime while callers see them typed as Object.
     */
    private ArrayList<Object> tagList = new ArrayList<Object>();
    /**
     * Both summary strings start empty and grow by one value-plus-comma segment per tag. Only
     * getShowTag ever removes the trailing comma.
     */
    private String showTag = "";
    private String showTagId = "";
    /**
     * Null unless the JSON carried a non-null circle_funds_dto object.
     */
    private CircleFundsDtoEntity CircleFundsDtoEntity ;

    public AboutCircleEntity(JSONObject jo) {
        this.id                     = jo.optInt("id",0);
        this.cate_id                = jo.optInt("cate_id",0);
        this.interaction            = jo.optInt("interaction",0);
        this.master_user_id         = jo.optInt("master_user_id",0);
        this.bill_type              = jo.optInt("bill_type",0);
        this.state                  = jo.optInt("state",0);
        this.sort_id                = jo.optInt("sort_id",0);
        this.parent_id              = jo.optInt("parent_id",0);
        this.tag_grade              = jo.optInt("tag_grade",0);
        // Read as a double with fallback 0, so a missing or non-numeric percentage becomes 0.0.
        this.brokerage_percent      = jo.optDouble("brokerage_percent",0);
        // Stored as a raw long; only getCreate_time turns it into text.
        this.create_time            = jo.optLong("create_time",0);
        this.master_name            = jo.optString("master_name","");
        this.tag_name               = jo.optString("tag_name","");
        this.tag_icon               = jo.optString("tag_icon","");
        this.tag_pic                = jo.optString("tag_pic","");
        this.tag_poster             = jo.optString("tag_poster","");
        this.join_rule              = jo.optString("join_rule","");
        this.distination            = jo.optString("distination","");
        this.institution            = jo.optString("institution","");
        this.tag_desc               = jo.optString("tag_desc","");
        // isNull is true both when the key is absent and when it holds JSON null. In either case
        // circleFee stays null, and readers of getCircleFee must allow for that.
        if(!jo.isNull("circle_entry_fee_config")){
            this.circleFee              =new CircleFeeEntity(jo.optJSONObject("circle_entry_fee_config"));
        }
        // The funds object follows the same rule: an absent or null key leaves the field null.
        if(!jo.isNull("circle_funds_dto")){
            this.CircleFundsDtoEntity             =new CircleFundsDtoEntity(jo.optJSONObject("circle_funds_dto"));
        }
        if(!jo.isNull("tags")){
            JSONArray tags              = jo.optJSONArray("tags");
            for(int i=0;i<tags.length();i++ ){
                FmbTagEntity ste = new FmbTagEntity(tags.optJSONObject(i));
                // Tags are joined in array order. If two tags report names a and b with ids 3 and
                // 7, the loop leaves showTag as "a,b," and showTagId as "3,7,", and tagList holds
                // both entities.
                showTag += ste.getTag_name()+",";
                showTagId += ""+ste.getId()+",";
                this.tagList.add(ste);
                // Each construction appends to the shared FMBApplication.data as well as to this
                // object's tagList. A tag therefore lands there once for every parsed circle that
                // lists it.
                FMBApplication.data.add(ste);
            }
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    /**
     * Returns the timestamp formatted by DateFormatUtils with pattern yyyy-MM-dd, not the stored
     * long, so this getter and its setter differ in type and the time of day is dropped.
     */
    public String getCreate_time() {
        return DateFormatUtils.longToDate("yyyy-MM-dd",create_time);
    }

    public void setCreate_time(long create_time) {
            this.create_time = create_time;
    }

    public int getCate_id() {
        return cate_id;
    }

    public void setCate_id(int cate_id) {
        this.cate_id = cate_id;
    }

    public int getInteraction() {
        return interaction;
    }

    public void setInteraction(int interaction) {
        this.interaction = interaction;
    }

    public int getMaster_user_id() {
        return master_user_id;
    }

    public void setMaster_user_id(int master_user_id) {
        this.master_user_id = master_user_id;
    }

    public String getMaster_name() {
        return master_name;
    }

    public void setMaster_name(String master_name) {
        this.master_name = master_name;
    }

    public CircleFeeEntity getCircleFee() {
        return circleFee;
    }

    public void setCircleFee(CircleFeeEntity circleFee) {
        this.circleFee = circleFee;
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

    public int getParent_id() {
        return parent_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public int getTag_grade() {
        return tag_grade;
    }

    public void setTag_grade(int tag_grade) {
        this.tag_grade = tag_grade;
    }

    public String getTag_poster() {
        return tag_poster;
    }

    public void setTag_poster(String tag_poster) {
        this.tag_poster = tag_poster;
    }

    public String getTag_pic() {
        return tag_pic;
    }

    public void setTag_pic(String tag_pic) {
        this.tag_pic = tag_pic;
    }

    public String getTag_icon() {
        return tag_icon;
    }

    public void setTag_icon(String tag_icon) {
        this.tag_icon = tag_icon;
    }

    public String getJoin_rule() {
        return join_rule;
    }

    public void setJoin_rule(String join_rule) {
        this.join_rule = join_rule;
    }

    public String getDistination() {
        return distination;
    }

    public void setDistination(String distination) {
        this.distination = distination;
    }

    public String getInstitution() {
        return institution;
    }

    public void setInstitution(String institution) {
        this.institution = institution;
    }

    public String getTag_desc() {
        return tag_desc;
    }

    public void setTag_desc(String tag_desc) {
        this.tag_desc = tag_desc;
    }

    public ArrayList<Object> getTagList() {
        return tagList;
    }

    public void setTagList(ArrayList<Object> tagList) {
        this.tagList = tagList;
    }

    public String getShowTag() {
        // strip the trailing separator only once
        if(!StringUtils.isEmpty(showTag) && showTag.endsWith(",")){
            // Overwrites the field itself, so the first call trims "a,b," to "a,b" and later calls
            // return that unchanged. A value passed to setShowTag with a trailing comma is trimmed
            // the same way on its next read.
            showTag = showTag.substring(0, showTag.length() - 1);
        }
        return showTag;
    }

    public void setShowTag(String showTag) {
        this.showTag = showTag;
    }

    /**
     * No trimming happens here, so with tag ids 3 and 7 this returns "3,7,".
     */
    public String getShowTagId() {
        return showTagId;
    }

    public void setShowTagId(String showTagId) {
        this.showTagId = showTagId;
    }

    public double getBrokerage_percent() {
        return brokerage_percent;
    }

    public void setBrokerage_percent(double brokerage_percent) {
        this.brokerage_percent = brokerage_percent;
    }

    public CircleFundsDtoEntity getCircleFundsDtoEntity() {
        return CircleFundsDtoEntity;
    }

    public void setCircleFundsDtoEntity(CircleFundsDtoEntity circleFundsDtoEntity) {
        // The unqualified name on the left resolves to the field, because a variable name takes
        // precedence over the type of the same name and the parameter differs in case.
        CircleFundsDtoEntity = circleFundsDtoEntity;
    }
}
