/*
 * Holds one insurance product read from JSON. Several fields are filled from differently named
 * keys: head_path from insure_pic, title from insure_name, insurance_logo and insurance_name from
 * the insure_company_ keys, and introduction from insure_descr. Likewise, cost comes from
 * current_price and old_cost from cost_price. Text defaults to empty text and numbers to 0, except
 * insure_notice, which defaults to 无, and orderNum, which starts at 1 and is never read from JSON.
 * Every field is text or a primitive, so default Java serialization can write the whole object.
 */
package com.prilafen.fmb.mvc.api.data;

import java.io.Serializable;

import org.json.JSONObject;

public class InsuranceListEntity implements Serializable {

    private String head_path;//险种图片

    private String title;//险种名称
    private String insurance_logo;//保险公司Logo
    private String insurance_name;//保险公司名称
    private String introduction;//险种介绍

    /**
     * Read from the insure_age key. insure_referral, insure_url, coverage, insure_scope,
     * clause_url and help_desc below likewise match their JSON keys.
     */
    private String insure_age;
    private String insure_scheme;//险种详情
    private String insure_duty;//保险责任
    private String insure_referral;
    private String insure_url;
    private String remark;//提示
    private String insure_deadline;//保险期限
    private String coverage;
    private String insure_scope;
    private String insure_notice;
    private String clause_url;
    private String help_desc;
    private int insure_group;

    private int sales_volume;//销量
    /**
     * A double because it is read with optDouble, so a fractional current price such as 99.5 is
     * kept.
     */
    private double cost; //现价
    /**
     * Read with optInt, so a fractional cost_price such as 99.5 is stored as 99.
     */
    private int old_cost;//原价
    private int insure_state;//状态
    private int id;
    private int type_id;
    private int is_free;
    private int insure_type;//类型
    /**
     * Starts at 1 and changes only through setOrderNum; the JSON constructor leaves it alone.
     */
    private int orderNum = 1;
    //保险公司ID
    private int company_id;

    public InsuranceListEntity(JSONObject json) {
        head_path = json.optString("insure_pic", "");
        // title holds the product name from insure_name, while insurance_name below holds the
        // company name.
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

        coverage = json.optString("coverage", "");
        insure_scope = json.optString("insure_scope", "");
        // The only text field with a non-empty default: a missing insure_notice shows as 无 rather
        // than as empty text.
        insure_notice = json.optString("insure_notice", "无");
        clause_url = json.optString("clause_url", "");
        help_desc = json.optString("help_desc", "");
        // Reads current_price as a double; a missing or non-numeric value gives 0.
        cost = json.optDouble("current_price", 0);
        is_free = json.optInt("is_free", 0);
        company_id = json.optInt("company_id", 0);

        old_cost = json.optInt("cost_price", 0);
        insure_state = json.optInt("insure_state", 0);
        sales_volume = json.optInt("sales_volume", 0);
        insure_group = json.optInt("insure_group", 0);
        id = json.optInt("id", 0);
        type_id = json.optInt("type_id", 0);
        // insure_type, type_id, insure_group and insure_state are plain ints copied as given, with
        // no range check.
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

    /**
     * Returns the current price from current_price, not the original price, which getOld_cost
     * gives.
     */
    public double getCost() {
        return cost;
    }

    /**
     * Takes an int, widened to the double field, so only whole prices can be set here; fractional
     * prices come only from the constructor.
     */
    public void setCost(int cost) {
        this.cost = cost;
    }

    public int getOld_cost() {
        return old_cost;
    }

    public void setOld_cost(int old_cost) {
        this.old_cost = old_cost;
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

    public String getInsure_deadline() {
        return insure_deadline;
    }

    public void setInsure_deadline(String insure_deadline) {
        this.insure_deadline = insure_deadline;
    }

    public String getCoverage() {
        return coverage;
    }

    public void setCoverage(String coverage) {
        this.coverage = coverage;
    }

    public int getIs_free() {
        return is_free;
    }

    public void setIs_free(int is_free) {
        this.is_free = is_free;
    }

    public String getInsure_scope() {
        return insure_scope;
    }

    public void setInsure_scope(String insure_scope) {
        this.insure_scope = insure_scope;
    }

    public String getInsure_notice() {
        return insure_notice;
    }

    public void setInsure_notice(String insure_notice) {
        this.insure_notice = insure_notice;
    }

    public int getOrderNum() {
        return orderNum;
    }

    /**
     * Any int is stored, with no lower bound checked here.
     */
    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public String getClause_url() {
        return clause_url;
    }

    public void setClause_url(String clause_url) {
        this.clause_url = clause_url;
    }

    public String getHelp_desc() {
        return help_desc;
    }

    public void setHelp_desc(String help_desc) {
        this.help_desc = help_desc;
    }
}
