/*
 * Carries the full set of fields for one circle, filled either from a JSON object by the second
 * constructor or field by field through setters on an empty instance. The JSON constructor reads
 * every field except is_select. It takes most numbers with a default of 0 and text with "", and
 * turns the tags array into entries of tagList. Three keys, relev_type, is_circle_master and
 * interaction, default to -1 instead, so a missing value can be told apart from a sent 0. The
 * class is Serializable, and writing an instance also writes tagList and every element in it, so
 * those elements must be Serializable too.
 */
package com.prilafen.fmb.mvc.api.data;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CircleInfoEntity implements Serializable {

    private int id;

    private String tag_name;

    private int bill_type;

    private int state;

    private int sort_id;

    /**
     * Boxed, so an instance from the empty constructor holds null here; getCreate_time unboxes it,
     * so a value must be set before that getter is called.
     */
    private Long create_time;

    private String tag_desc;

    private int parent_id;

    private String inaiv_sign;

    private String tag_pic;

    private int is_first;

    private int is_default;

    private int is_hot;

    private String join_rule;

    private int is_recom;

    private int followers_count;

    private int bill_count;

    private int member;

    private int page_view;

    private boolean attention;

    /**
     * Starts as an empty list, so an instance always has a list to add to. The JSON constructor
     * appends one FmbTagEntity per tag, but the element type is Object, so readers must cast.
     */
    private ArrayList<Object> tagList = new ArrayList<>();

    private String tag_poster;

    private int sill_id;

    private int relev_type;

    private String tag_icon;

    private String institution;

    private String distination;

    private int interaction;

    private int cate_id;

    private String requirement;

    private int is_circle_master;

    private String fee_purpose;

    private double membership_fee;

    private int brokerage_percent;

    private int platform_brokerage_percent;

    private int i_is_live;

    /**
     * Never read from JSON; it starts false and changes only through setIs_select.
     */
    private boolean is_select;


    /**
     * Leaves strings null, ints and doubles 0, create_time null and tagList empty; nothing is
     * derived, so each needed field must be set.
     */
    public CircleInfoEntity() {
    }

    public CircleInfoEntity(JSONObject circle) {
        // optInt without a default yields 0 for a missing key, so absent ids and counts read as 0
        // here and cannot be told apart from a real 0.
        this.id = circle.optInt("id");
        this.bill_type = circle.optInt("bill_type");
        this.state = circle.optInt("state");
        this.sort_id = circle.optInt("sort_id");
        this.parent_id = circle.optInt("parent_id");
        this.is_first = circle.optInt("is_first");
        this.is_default = circle.optInt("is_default");
        this.is_hot = circle.optInt("is_hot");
        this.is_recom = circle.optInt("is_recom");
        this.followers_count = circle.optInt("followers_count");
        this.page_view = circle.optInt("page_view");
        this.bill_count = circle.optInt("bill_count");
        this.member = circle.optInt("member");
        this.sill_id = circle.optInt("sill_id");
        // An explicit -1 default marks the key as missing: {"relev_type":0} stores 0, while a
        // response without relev_type stores -1. is_circle_master and interaction below follow the
        // same rule.
        this.relev_type = circle.optInt("relev_type", -1);
        this.is_circle_master = circle.optInt("is_circle_master", -1);
        this.platform_brokerage_percent = circle.optInt("platform_brokerage_percent");
        this.interaction = circle.optInt("interaction", -1);
        this.brokerage_percent = circle.optInt("brokerage_percent");
        this.cate_id = circle.optInt("cate_id");
        // A missing fee becomes 0.0, which is identical to a sent fee of 0.
        this.membership_fee = circle.optDouble("membership_fee", 0.0);
        // optBoolean with no default gives false when attention is absent.
        this.attention = circle.optBoolean("attention");
        // The primitive result of optLong is boxed, so after this constructor create_time is
        // non-null, and it is 0 when the key is absent.
        this.create_time = circle.optLong("create_time", 0);
        // optString with no default gives "" for a missing key, so none of these text fields end
        // up null when the key is simply absent.
        this.join_rule = circle.optString("join_rule");
        this.inaiv_sign = circle.optString("inaiv_sign");
        this.tag_pic = circle.optString("tag_pic");
        this.tag_desc = circle.optString("tag_desc");
        this.tag_name = circle.optString("tag_name");
        this.tag_poster = circle.optString("tag_poster");
        this.tag_icon = circle.optString("tag_icon");
        this.institution = circle.optString("institution");
        this.distination = circle.optString("distination");
        this.requirement = circle.optString("requirement");
        this.fee_purpose = circle.optString("fee_purpose");
        // The default is given explicitly as 0, which is the same result as optInt without a
        // default.
        this.i_is_live = circle.optInt("i_is_live", 0);

        // isNull is true both when tags is absent and when it is JSON null, so either case skips
        // the loop and leaves tagList empty.
        if (!circle.isNull("tags")) {
            JSONArray tagArray = circle.optJSONArray("tags");
            // Keeps the array order. Each entry is fetched with optJSONObject, which yields null
            // for an entry that is not a JSON object, and that value goes straight to the
            // FmbTagEntity constructor.
            for (int i = 0; i < tagArray.length(); i++) {
                tagList.add(new FmbTagEntity(tagArray.optJSONObject(i)) );
            }
        }


    }

    public void setCate_id(int cate_id) {
        this.cate_id = cate_id;
    }

    public int getCate_id() {
        return cate_id;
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

    public int getParent_id() {
        return parent_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public String getInaiv_sign() {
        return inaiv_sign;
    }

    public void setInaiv_sign(String inaiv_sign) {
        this.inaiv_sign = inaiv_sign;
    }

    public String getTag_pic() {
        return tag_pic;
    }

    public void setTag_pic(String tag_pic) {
        this.tag_pic = tag_pic;
    }

    public int getIs_first() {
        return is_first;
    }

    public void setIs_first(int is_first) {
        this.is_first = is_first;
    }

    public String getJoin_rule() {
        return join_rule;
    }

    public void setJoin_rule(String join_rule) {
        this.join_rule = join_rule;
    }

    public int getIs_default() {
        return is_default;
    }

    public void setIs_default(int is_default) {
        this.is_default = is_default;
    }

    public int getIs_hot() {
        return is_hot;
    }

    public void setIs_hot(int is_hot) {
        this.is_hot = is_hot;
    }

    public int getIs_recom() {
        return is_recom;
    }

    public void setIs_recom(int is_recom) {
        this.is_recom = is_recom;
    }

    public int getFollowers_count() {
        return followers_count;
    }

    public void setFollowers_count(int followers_count) {
        this.followers_count = followers_count;
    }

    public int getPage_view() {
        return page_view;
    }

    public void setPage_view(int page_view) {
        this.page_view = page_view;
    }

    public int getBill_count() {
        return bill_count;
    }

    public void setBill_count(int bill_count) {
        this.bill_count = bill_count;
    }

    public int getMember() {
        return member;
    }

    public void setMember(int member) {
        this.member = member;
    }

    public boolean isAttention() {
        return attention;
    }

    public void setAttention(boolean attention) {
        this.attention = attention;
    }

    /**
     * Unlike setCreate_time(long), this overload takes a Long and stores it as given, so passing
     * null puts the field back in the state the empty constructor leaves.
     */
    public void setCreate_time(Long create_time) {
        this.create_time = create_time;
    }

    public ArrayList<Object> getTagList() {
        return tagList;
    }

    /**
     * Replaces the list reference itself rather than copying elements, so later changes through
     * either reference show in both.
     */
    public void setTagList(ArrayList<Object> tagList) {
        this.tagList = tagList;
    }

    public String getTag_poster() {
        return tag_poster;
    }

    public void setTag_poster(String tag_poster) {
        this.tag_poster = tag_poster;
    }

    public int getSill_id() {
        return sill_id;
    }

    public void setSill_id(int sill_id) {
        this.sill_id = sill_id;
    }

    public int getRelev_type() {
        return relev_type;
    }

    public void setRelev_type(int relev_type) {
        this.relev_type = relev_type;
    }

    public String getTag_icon() {
        return tag_icon;
    }

    public void setTag_icon(String tag_icon) {
        this.tag_icon = tag_icon;
    }

    public String getInstitution() {
        return institution;
    }

    public void setInstitution(String institution) {
        this.institution = institution;
    }

    public String getDistination() {
        return distination;
    }

    public void setDistination(String distination) {
        this.distination = distination;
    }

    public int getIs_circle_master() {
        return is_circle_master;
    }

    public void setIs_circle_master(int is_circle_master) {
        this.is_circle_master = is_circle_master;
    }

    public int getInteraction() {
        return interaction;
    }

    public void setInteraction(int interaction) {
        this.interaction = interaction;
    }

    public double getMembership_fee() {
        return membership_fee;
    }

    public void setMembership_fee(double membership_fee) {
        this.membership_fee = membership_fee;
    }

    public String getRequirement() {
        return requirement;
    }

    public void setRequirement(String requirement) {
        this.requirement = requirement;
    }

    public String getFee_purpose() {
        return fee_purpose;
    }

    public void setFee_purpose(String fee_purpose) {
        this.fee_purpose = fee_purpose;
    }

    public int getBrokerage_percent() {
        return brokerage_percent;
    }

    public void setBrokerage_percent(int brokerage_percent) {
        this.brokerage_percent = brokerage_percent;
    }

    public int getPlatform_brokerage_percent() {
        return platform_brokerage_percent;
    }

    public void setPlatform_brokerage_percent(int platform_brokerage_percent) {
        this.platform_brokerage_percent = platform_brokerage_percent;
    }

    public int getI_is_live() {
        return i_is_live;
    }

    public void setI_is_live(int i_is_live) {
        this.i_is_live = i_is_live;
    }

    public void setIs_select(boolean is_select) {
        this.is_select = is_select;
    }

    public boolean getIs_select() {
        return is_select;
    }
}
