/*
 * Holds one insurance order read from JSON, with text fields defaulting to empty text and numbers
 * to 0. Two getters transform the value on every call rather than at construction. getCreate_time
 * parses the stored text as a long and formats it as a yyyy-MM-dd date through DateFormatUtils,
 * and getGuarantee_age URL-decodes. Setters store raw values, so what they store must stay in the
 * form those getters expect.
 */
package com.prilafen.fmb.mvc.api.data;

import com.prilafen.fmb.mvc.utils.DateFormatUtils;

import java.net.URLDecoder;

import org.json.JSONObject;

public class InsuranceBillInfoEntity {

    private String order_num;//订单编号
    /**
     * Kept as the raw numeric text from JSON; formatting happens only in getCreate_time.
     */
    private String create_time;//订单时间
    private String insure_name;//险种名称
    private String insure_descr;//介绍
    private String insure_company_pic;//logo
    private String guarantee_age;//投保摘要
    private String insureid_policy_price;//产品价格
    private int indent_price;//订单价格
    private int order_number;
    private int state;//订单状态
    private int insure_id;

    public InsuranceBillInfoEntity(JSONObject json) {
        order_num = json.optString("order_num", "");
        create_time = json.optString("create_time", "");
        insure_name = json.optString("insure_name", "");
        insure_descr = json.optString("insure_descr", "");
        insure_company_pic = json.optString("insure_company_pic", "");
        guarantee_age = json.optString("guarantee_age", "");
        insureid_policy_price = json.optString("insureid_policy_price", "");
        // Read as an int, so any fractional part in the JSON figure is cut off.
        indent_price = json.optInt("indent_price", 0);
        order_number = json.optInt("order_number", 0);

        state = json.optInt("state", 0);
        insure_id = json.optInt("insure_id", 0);
    }

    public String getOrder_num() {
        return order_num;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public String getCreate_time() {
        // Long.decode accepts decimal, a sign, and 0x, 0X or # for hex, and it reads a leading 0
        // as octal. Text it cannot parse, including empty text, throws NumberFormatException out
        // of this getter.
        return DateFormatUtils.longToDate("yyyy-MM-dd", Long.decode(create_time));
    }

    /**
     * Must receive numeric text, not an already formatted date, because the getter parses the
     * stored value again.
     */
    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getInsure_name() {
        return insure_name;
    }

    public void setInsure_name(String insure_name) {
        this.insure_name = insure_name;
    }

    public String getInsure_descr() {
        return insure_descr;
    }

    public void setInsure_descr(String insure_descr) {
        this.insure_descr = insure_descr;
    }

    public String getInsure_company_pic() {
        return insure_company_pic;
    }

    public void setInsure_company_pic(String insure_company_pic) {
        this.insure_company_pic = insure_company_pic;
    }

    public String getGuarantee_age() {
        // URL-decodes as UTF-8 without storing the result, so each call gives the same text. If
        // decoding fails, the stored text is returned unchanged.
        try {
            // Decoding also turns each '+' into a space, so "a+b%20c" comes back as "a b c".
            return URLDecoder.decode(guarantee_age, "utf-8");
        } catch (Exception e) {
        }
        return guarantee_age;
    }

    public void setGuarantee_age(String guarantee_age) {
        this.guarantee_age = guarantee_age;
    }

    public String getInsureid_policy_price() {
        return insureid_policy_price;
    }

    public void setInsureid_policy_price(String insureid_policy_price) {
        this.insureid_policy_price = insureid_policy_price;
    }

    public int getIndent_price() {
        return indent_price;
    }

    public void setIndent_price(int indent_price) {
        this.indent_price = indent_price;
    }

    public int getOrder_number() {
        return order_number;
    }

    public void setOrder_number(int order_number) {
        this.order_number = order_number;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getInsure_id() {
        return insure_id;
    }

    public void setInsure_id(int insure_id) {
        this.insure_id = insure_id;
    }
}
