/*
 * Parses one insurance entry from a JSONObject into string fields, each defaulting to "" except
 * insure_comp_pic, which defaults to "0". Two getters transform values when read instead of when
 * stored: the age is URL-decoded on every call, and insure_comp_pic can also be read as a Double
 * parsed on every call.
 */
package com.prilafen.fmb.mvc.api.data;

import java.net.URLDecoder;

import org.json.JSONObject;

/**
 * 用户我投的互助单列表
 */
public class UserInsuranceSingleEntity {
	private String guarantee_deadline;// 互助期限
	private String guarantee_age;// 保障年龄
	private String guarantee_scheme;// 保障方案
	private String insureid_policy_price;// 互助金额(单价)
	private String insure_name;// 保障名称
	private String insure_desc;// 保障描述
	private String insure_pic;// 保障相关图片
	private String insure_comp_pic;// 理赔案
	
	public UserInsuranceSingleEntity(JSONObject json){
		guarantee_deadline=json.optString("guarantee_deadline", "");
		guarantee_age=json.optString("guarantee_age", "");
		guarantee_scheme=json.optString("guarantee_scheme", "");
		insureid_policy_price=json.optString("insureid_policy_price", "");
		insure_name=json.optString("insure_name", "");
		insure_desc=json.optString("insure_desc", "");
		insure_pic=json.optString("insure_pic", "");
		// Defaults to "0" so that getInsure_comp_pics returns 0.0 when the key is missing.
		insure_comp_pic=json.optString("insure_comp_pic", "0");
	}

	public String getGuarantee_deadline() {
		return guarantee_deadline;
	}

	public void setGuarantee_deadline(String guarantee_deadline) {
		this.guarantee_deadline = guarantee_deadline;
	}

	/**
	 * Each call URL-decodes the stored value and returns the result without writing it back, so
	 * repeated calls give the same text. A decode failure is caught, and the stored value is
	 * returned.
	 */
	public String getGuarantee_age() {
		try{
		// Decoding turns %XX escapes into characters and '+' into a space: "18%2B" gives "18+",
		// while "18+60" gives "18 60". If a setter stored null, the exception is caught and null
		// is returned.
		return URLDecoder.decode(guarantee_age,"utf-8");
		}catch(Exception e){
		e.printStackTrace();	
		}
		return guarantee_age;
	}

	public void setGuarantee_age(String guarantee_age) {
		this.guarantee_age = guarantee_age;
	}

	public String getGuarantee_scheme() {
		return guarantee_scheme;
	}

	public void setGuarantee_scheme(String guarantee_scheme) {
		this.guarantee_scheme = guarantee_scheme;
	}

	public String getInsureid_policy_price() {
		return insureid_policy_price;
	}

	public void setInsureid_policy_price(String insureid_policy_price) {
		this.insureid_policy_price = insureid_policy_price;
	}

	public String getInsure_name() {
		return insure_name;
	}

	public void setInsure_name(String insure_name) {
		this.insure_name = insure_name;
	}

	public String getInsure_desc() {
		return insure_desc;
	}

	public void setInsure_desc(String insure_desc) {
		this.insure_desc = insure_desc;
	}

	public String getInsure_pic() {
		return insure_pic;
	}

	public void setInsure_pic(String insure_pic) {
		this.insure_pic = insure_pic;
	}

	public String getInsure_comp_pic() {
		return insure_comp_pic;
	}
	
	/**
	 * Parses on every call and returns a boxed Double. A non-numeric string throws
	 * NumberFormatException, and a null value set through the setter throws NullPointerException;
	 * neither is caught here.
	 */
	public Double getInsure_comp_pics() {
		return Double.parseDouble(insure_comp_pic);
	}

	public void setInsure_comp_pic(String insure_comp_pic) {
		this.insure_comp_pic = insure_comp_pic;
	}

	
	
}
