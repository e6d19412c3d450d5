/*
 * Maps one guarantee-plan JSON object onto flat fields. The constructor copies each key once, and
 * the getters and setters then read and overwrite those copies with no further parsing or
 * validation. Every value except id is kept as text, so amounts and periods such as "10元" or
 * "365天" reach callers with their unit characters intact. The nested list inside
 * start_explain_desc stays an unparsed JSON string. Missing keys never throw: they leave 0 for id
 * and an empty string for every other field.
 */
package com.prilafen.fmb.mvc.api.data;

import org.json.JSONObject;

public class ALLGuaranteePlanEntity {
    /**
     * id : 1
     * donation_menoy : 0
     * end_explain : 下次保障计划开启前，保险计划暂停
     * name : 积极行动保障计划
     * number : 001
     * observe_length : 90
     * support_age : 16-65周岁
     * support_length : 365天
     * start_pay : 10元
     * start_explain : 10元/月
     * start_explain_desc : {\"list\":[\"19人已加入（看更多）\",\"每个家庭只能加入1份\",\"加入后，在等待期内，不享受保障\"]}
     */

    private int id;
    /**
     * Held as a string like every money field here, so no arithmetic happens in this class. A
     * caller that needs a number must parse it itself and allow for unit text such as the "元" in
     * the start_pay sample.
     */
    private String donation_menoy;
    private String end_explain;
    /**
     * Like logo1_url, each_help_menoy, join_sum, acquire_fund, acquire_each_help_fund and
     * each_help_sum, this key is absent from the sample above, so on such a payload it stays an
     * empty string.
     */
    private String logo_url;
    private String name;
    /**
     * A string rather than an int, so a code like "001" keeps its leading zeros.
     */
    private String number;
    private String observe_length;
    private String support_age;
    private String support_length;
    private String start_explain;
    private String start_pay;
    private String each_help_menoy;
    private String logo1_url;
    private String join_sum;
    private String acquire_fund;
    private String acquire_each_help_fund;
    private String  each_help_sum;
    /**
     * Holds the raw JSON text shown in the sample, an object whose list array carries display
     * lines. The string is stored exactly as received and must be parsed by whoever reads it.
     */
    private String start_explain_desc;

    /**
     * Uses only opt lookups with explicit fallbacks, so an absent key yields 0 or "" instead of a
     * JSONException. For example, a payload of just {"id":1,"name":"x"} leaves the other sixteen
     * string fields empty. A null jo throws NullPointerException on the first lookup.
     */
    public ALLGuaranteePlanEntity(JSONObject jo){
        // optInt also accepts a numeric string, so "1" and 1 both give 1. A value that cannot be
        // read as a number falls back to 0.
        this.id                     = jo.optInt("id",0);
        this.donation_menoy         = jo.optString("donation_menoy","");
        this.end_explain            = jo.optString("end_explain","");
        this.logo_url               = jo.optString("logo_url","");
        this.name                   = jo.optString("name","");
        this.number                 = jo.optString("number","");
        this.observe_length         = jo.optString("observe_length","");
        this.support_age            = jo.optString("support_age","");
        this.support_length         = jo.optString("support_length","");
        this.start_explain          = jo.optString("start_explain","");
        this.start_pay              = jo.optString("start_pay","");
        this.each_help_menoy        = jo.optString("each_help_menoy","");
        this.logo1_url              = jo.optString("logo1_url","");
        this.join_sum               = jo.optString("join_sum","");
        this.acquire_fund              = jo.optString("acquire_fund","");
        this.acquire_each_help_fund               = jo.optString("acquire_each_help_fund","");
        this.each_help_sum               = jo.optString("each_help_sum","");
        this.start_explain_desc              = jo.optString("start_explain_desc","");
    }
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDonation_menoy() {
        return donation_menoy;
    }

    public void setDonation_menoy(String donation_menoy) {
        this.donation_menoy = donation_menoy;
    }

    public String getEnd_explain() {
        return end_explain;
    }

    public void setEnd_explain(String end_explain) {
        this.end_explain = end_explain;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getObserve_length() {
        return observe_length;
    }

    public void setObserve_length(String observe_length) {
        this.observe_length = observe_length;
    }

    public String getSupport_age() {
        return support_age;
    }

    public void setSupport_age(String support_age) {
        this.support_age = support_age;
    }

    public String getSupport_length() {
        return support_length;
    }

    public void setSupport_length(String support_length) {
        this.support_length = support_length;
    }

    public String getStart_explain() {
        return start_explain;
    }

    public void setStart_explain(String start_explain) {
        this.start_explain = start_explain;
    }

    public String getStart_pay() {
        return start_pay;
    }

    public void setStart_pay(String start_pay) {
        this.start_pay = start_pay;
    }

    public String getEach_help_menoy() {
        return each_help_menoy;
    }

    public void setEach_help_menoy(String each_help_menoy) {
        this.each_help_menoy = each_help_menoy;
    }

    public String getLogo1_url() {
        return logo1_url;
    }

    public void setLogo1_url(String logo1_url) {
        this.logo1_url = logo1_url;
    }

    public String getJoin_sum() {
        return join_sum;
    }

    public void setJoin_sum(String join_sum) {
        this.join_sum = join_sum;
    }

    public String getAcquire_fund() {
        return acquire_fund;
    }

    public void setAcquire_fund(String acquire_fund) {
        this.acquire_fund = acquire_fund;
    }

    public String getAcquire_each_help_fund() {
        return acquire_each_help_fund;
    }

    public void setAcquire_each_help_fund(String acquire_each_help_fund) {
        this.acquire_each_help_fund = acquire_each_help_fund;
    }

    public String getEach_help_sum() {
        return each_help_sum;
    }

    public void setEach_help_sum(String each_help_sum) {
        this.each_help_sum = each_help_sum;
    }

    public String getStart_explain_desc() {
        return start_explain_desc;
    }

    public void setStart_explain_desc(String start_explain_desc) {
        this.start_explain_desc = start_explain_desc;
    }
}
