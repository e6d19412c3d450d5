/*
 * Turns one JSON object into an insurance list item, which then serves as a mutable holder for its
 * fields. Only the constructor reads JSON, and it fills every field except coverage. Absent keys
 * give an empty string or 0. The getters and setters then read and overwrite those values with no
 * checks.
 */
package com.prilafen.fmb.mvc.api.data;

import org.json.JSONObject;

public class InsuranceListV2Entity {

    private String head_path;
    private String title;
    private String insurance_logo;
    private String insurance_name;
    private String introduction;
    private String insure_age;
    private String insure_scheme;
    private String insure_duty;
    private String insure_referral;
    private String insure_url;
    private String remark;
    private String insure_deadline;
    /**
     * Read from the "current_price" key; old_cost below comes from "cost_price". Both are ints, so
     * optInt truncates a price sent as 12.9 to 12.
     */
    private int cost;
    private int old_cost;
    private int insure_state;
    private int sales_volume;
    private int insure_group;
    private int id;
    private int type_id;
    /**
     * The constructor does not read this field, so it stays 0 until setCoverage is called.
     */
    private int coverage;
    private int insure_type;

    /**
     * Expects a non-null object; a null one throws NullPointerException at the first optString
     * call. Several fields are read from keys with other names: head_path from "insure_pic", title
     * from "insure_name", insurance_logo and insurance_name from the company picture and name
     * keys, and introduction from "insure_descr". Renaming a field therefore does not change which
     * key is read. Afterwards a missing key cannot be told apart from a value equal to the
     * default: an absent "id" and an explicit 0 both give id 0.
     */
    public InsuranceListV2Entity( JSONObject json ){
        head_path = json.optString("insure_pic", "");
        title = json.optString("insure_name", "");
        insurance_logo = json.optString("insure_company_pic", "");
        insurance_name = json.optString("insure_company_name", "");
        introduction = json.optString("insure_descr", "");
        insure_age = json.optString("insure_age", "");
        insure_scheme = json.optString("insure_scheme", "");
        insure_duty = json.optString("insure_duty", "");
        insure_referral = json.optString("insure_referral", "");
        insure_url = json.optString("insure_url", "");
        remark = json.optString("remark", "");
        insure_deadline = json.optString("insure_deadline", "");
        // optInt also accepts numeric strings, so "25" gives 25, while a value that is not a
        // number falls back to 0.
        cost = json.optInt("current_price", 0);
        old_cost = json.optInt("cost_price", 0);
        insure_state = json.optInt("insure_state", 0);
        sales_volume = json.optInt("sales_volume", 0);
        insure_group = json.optInt("insure_group", 0);
        id = json.optInt("id", 0);
        type_id = json.optInt("type_id", 0);
        insure_type = json.optInt("insure_type", 0);
    }

    public String getHead_path() {
        return head_path;
    }

    public void setHead_path(String head_path) {
        this.head_path = head_path;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInsurance_logo() {
        return insurance_logo;
    }

    public void setInsurance_logo(String insurance_logo) {
        this.insurance_logo = insurance_logo;
    }

    public String getInsurance_name() {
        return insurance_name;
    }

    public void setInsurance_name(String insurance_name) {
        this.insurance_name = insurance_name;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getInsure_age() {
        return insure_age;
    }

    public void setInsure_age(String insure_age) {
        this.insure_age = insure_age;
    }

    public String getInsure_scheme() {
        return insure_scheme;
    }

    public void setInsure_scheme(String insure_scheme) {
        this.insure_scheme = insure_scheme;
    }

    public String getInsure_duty() {
        return insure_duty;
    }

    public void setInsure_duty(String insure_duty) {
        this.insure_duty = insure_duty;
    }

    public String getInsure_referral() {
        return insure_referral;
    }

    public void setInsure_referral(String insure_referral) {
        this.insure_referral = insure_referral;
    }

    public String getInsure_url() {
        return insure_url;
    }

    public void setInsure_url(String insure_url) {
        this.insure_url = insure_url;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getInsure_group() {
        return insure_group;
    }

    public void setInsure_group(int insure_group) {
        this.insure_group = insure_group;
    }

    public int getSales_volume() {
        return sales_volume;
    }

    public void setSales_volume(int sales_volume) {
        this.sales_volume = sales_volume;
    }

    public int getCost() {
        return cost;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    public int getOld_cost() {
        return old_cost;
    }

    public void setOld_cost(int old_cost) {
        this.old_cost = old_cost;
    }

    public int getCoverage() {
        return coverage;
    }

    public void setCoverage(int coverage) {
        this.coverage = coverage;
    }

    public int getInsure_state() {
        return insure_state;
    }

    public void setInsure_state(int insure_state) {
        this.insure_state = insure_state;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType_id() {
        return type_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public int getInsure_type() {
        return insure_type;
    }

    public void setInsure_type(int insure_type) {
        this.insure_type = insure_type;
    }

    /**
     * Kept as the string optString returned, with no date parsing, so callers receive the raw text
     * from the JSON.
     */
    public String getInsure_deadline() {
        return insure_deadline;
    }

    public void setInsure_deadline(String insure_deadline) {
        this.insure_deadline = insure_deadline;
    }


}
