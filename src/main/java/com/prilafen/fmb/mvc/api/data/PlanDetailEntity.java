/*
 * Reads a plan detail record from a JSONObject into an int id plus text fields, then exposes each
 * field through a getter and setter pair with no validation. Every value except id is read with
 * optString, so a numeric JSON value arrives as its text form, for example 50 becomes "50", and
 * callers that need numbers must parse it themselves. A missing key gives "", except
 * acquire_each_help_fund, which falls back to "0".
 */
package com.prilafen.fmb.mvc.api.data;

import org.json.JSONObject;

public class PlanDetailEntity {
	/**
	 * This is the only numeric field here; a missing "id" key leaves it at 0.
	 */
	private int id;
	private String donation_menoy;
	private String end_explain;
	private String logo_url;
	private String name;
	private String number;
	private String observe_length;
	private String support_age;
	private String support_length;
	/**
	 * start_explain1 to start_explain5 are five separate strings, each read from a key of the same
	 * name. Adding another one means a new field, a new read in the constructor and a new getter
	 * and setter pair.
	 */
	private String start_explain1;
	private String start_explain2;
	private String start_explain3;
	private String start_explain4;
	private String start_explain5;
	private String start_pay;
	private String each_help_menoy;
	private String logo1_url;
	private String join_sum;
	private String acquire_fund;
	private String acquire_each_help_fund;
	private String each_help_sum;
	private String start_explain_desc;
	/**
	 * jb must be non-null. Example: {"id":3,"start_pay":50} gives id 3, start_pay "50", name ""
	 * and acquire_each_help_fund "0".
	 */
	public PlanDetailEntity(JSONObject jb) {
		this.id = jb.optInt("id", 0);
		this.donation_menoy = jb.optString("donation_menoy", "");
		this.end_explain = jb.optString("end_explain", "");
		this.logo_url = jb.optString("logo_url", "");
		this.name = jb.optString("name", "");
		this.number = jb.optString("number", "");
		this.observe_length = jb.optString("observe_length", "");
		this.support_age = jb.optString("support_age", "");
		this.support_length = jb.optString("support_length", "");
		this.start_explain1 = jb.optString("start_explain1", "");
		this.start_explain2 = jb.optString("start_explain2", "");
		this.start_explain3 = jb.optString("start_explain3", "");
		this.start_explain4 = jb.optString("start_explain4", "");
		this.start_explain5 = jb.optString("start_explain5", "");
		this.start_pay = jb.optString("start_pay", "");
		this.each_help_menoy = jb.optString("each_help_menoy", "");
		this.logo1_url = jb.optString("logo1_url", "");
		this.join_sum = jb.optString("join_sum", "");
		this.acquire_fund = jb.optString("acquire_fund", "");
		// This is the only field with a non-empty fallback, so parsing it as a number still works
		// when the key is absent. The other amount strings, such as donation_menoy or
		// each_help_menoy, fall back to "", so callers should check them for empty before parsing.
		this.acquire_each_help_fund = jb.optString("acquire_each_help_fund", "0");
		this.each_help_sum = jb.optString("each_help_sum", "");
		this.start_explain_desc = jb.optString("start_explain_desc", "");
		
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
	public String getStart_explain1() {
		return start_explain1;
	}
	public void setStart_explain1(String start_explain1) {
		this.start_explain1 = start_explain1;
	}
	public String getStart_explain2() {
		return start_explain2;
	}
	public void setStart_explain2(String start_explain2) {
		this.start_explain2 = start_explain2;
	}
	public String getStart_explain3() {
		return start_explain3;
	}
	public void setStart_explain3(String start_explain3) {
		this.start_explain3 = start_explain3;
	}
	public String getStart_explain4() {
		return start_explain4;
	}
	public void setStart_explain4(String start_explain4) {
		this.start_explain4 = start_explain4;
	}
	public String getStart_explain5() {
		return start_explain5;
	}
	public void setStart_explain5(String start_explain5) {
		this.start_explain5 = start_explain5;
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
	/**
	 * Returns "0" when the key was missing from the JSON, unless setAcquire_each_help_fund has
	 * replaced the value since.
	 */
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
