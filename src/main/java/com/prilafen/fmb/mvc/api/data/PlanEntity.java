/*
 * Reads a plan record from a JSONObject into int, String and long fields and serves them through
 * getters and setters; a missing key gives 0 or "". start_date comes back as the raw long, while
 * getEnd_date formats end_date as text through DateFormatUtils.longToDate with the pattern
 * "yyyy-MM-dd". As a result, the getter and setter for end_date take different types.
 */
package com.prilafen.fmb.mvc.api.data;

import com.prilafen.fmb.mvc.utils.DateFormatUtils;

import org.json.JSONObject;

public class PlanEntity {
	
	private int user_each_help_id;
	private int support_id;
	private int support_length;
	private int start_pay;
	private int observe_length;
	private String end_explain;
	private String name;
	private String number;
	private long start_date;
	private long end_date;
	public PlanEntity(JSONObject jb) {
		this.user_each_help_id = jb.optInt("user_each_help_id", 0);
		this.support_id = jb.optInt("support_id", 0);
		// support_length, start_pay and observe_length are read as ints here, whereas
		// PlanDetailEntity reads keys of the same names as strings.
		this.support_length = jb.optInt("support_length", 0);
		this.start_pay = jb.optInt("start_pay", 0);
		this.observe_length = jb.optInt("observe_length", 0);
		this.end_explain = jb.optString("end_explain", "");
		this.name = jb.optString("name", "");
		this.number = jb.optString("number", "");
		this.start_date = jb.optLong("start_date", 0);
		this.end_date = jb.optLong("end_date", 0);
	}
	public int getUser_each_help_id() {
		return user_each_help_id;
	}
	public void setUser_each_help_id(int user_each_help_id) {
		this.user_each_help_id = user_each_help_id;
	}
	public String getEnd_explain() {
		return end_explain;
	}
	public void setEnd_explain(String end_explain) {
		this.end_explain = end_explain;
	}
	public int getSupport_id() {
		return support_id;
	}
	public void setSupport_id(int support_id) {
		this.support_id = support_id;
	}
	public int getSupport_length() {
		return support_length;
	}
	public void setSupport_length(int support_length) {
		this.support_length = support_length;
	}
	public int getStart_pay() {
		return start_pay;
	}
	public void setStart_pay(int start_pay) {
		this.start_pay = start_pay;
	}
	public int getObserve_length() {
		return observe_length;
	}
	public void setObserve_length(int observe_length) {
		this.observe_length = observe_length;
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
	public long getStart_date() {
		return start_date;
	}
	public void setStart_date(long start_date) {
		this.start_date = start_date;
	}
	/**
	 * The value is formatted on every call instead of being cached, so a later setEnd_date shows
	 * up straight away. No getter returns the raw long once it is set.
	 */
	public String getEnd_date() {
		return DateFormatUtils.longToDate("yyyy-MM-dd", end_date);
	}
	public void setEnd_date(long end_date) {
		this.end_date = end_date;
	}
}
