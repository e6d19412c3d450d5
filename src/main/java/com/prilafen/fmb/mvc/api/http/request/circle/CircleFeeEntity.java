/*
 * Holds one circle membership-fee record built from a JSON object. The constructor reads most
 * fields with explicit fallbacks, so missing keys become 0 or an empty string instead of throwing.
 * duration is not read from the JSON, so it stays 0 until setDuration is called. The getters and
 * setters then expose the values unchanged.
 */
package com.prilafen.fmb.mvc.api.http.request.circle;

import org.json.JSONObject;

public class CircleFeeEntity {
	
	private int id;
	private int circle_id;
	private int duration;
	private int state;
	/**
	 * A boxed Long that the constructor always fills with a value; getCreate_time unboxes it to a
	 * long.
	 */
	private Long create_time;
	private int brokerage_percent;
	private String fee_purpose;

	private int membership_fee;
	private int platform_brokerage_percent;
	
	public CircleFeeEntity(JSONObject item) {
		// optInt also converts numeric strings, so "5" yields 5; a missing key or a value that
		// cannot be converted falls back to 0.
		this.id = item.optInt("id",0);
		this.circle_id = item.optInt("circle_id",0);
		this.platform_brokerage_percent = item.optInt("platform_brokerage_percent",0);
		this.membership_fee = item.optInt("membership_fee",0);
		this.state = item.optInt("state",0);
		// 0000 is an integer literal equal to 0, widened to long, so a missing create_time gives
		// 0.
		this.create_time = item.optLong("create_time",0000);
		this.brokerage_percent = item.optInt("brokerage_percent",0);
		// A missing fee_purpose becomes an empty string rather than null.
		this.fee_purpose = item.optString("fee_purpose","");	
		
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getCircle_id() {
		return circle_id;
	}
	public void setCircle_id(int circle_id) {
		this.circle_id = circle_id;
	}
	public int getDuration() {
		return duration;
	}
	public void setDuration(int duration) {
		this.duration = duration;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	public long getCreate_time() {
		return create_time;
	}
	public void setCreate_time(long create_time) {
		this.create_time = create_time;
	}
	public int getBrokerage_percent() {
		return brokerage_percent;
	}
	public void setBrokerage_percent(int brokerage_percent) {
		this.brokerage_percent = brokerage_percent;
	}
	public String getFee_purpose() {
		return fee_purpose;
	}
	public void setFee_purpose(String fee_purpose) {
		this.fee_purpose = fee_purpose;
	}
	public int getMembership_fee() {
		return membership_fee;
	}
	public void setMembership_fee(int membership_fee) {
		this.membership_fee = membership_fee;
	}
	/**
	 * Overload taking a boxed Long; the long overload above autoboxes its argument into the same
	 * field.
	 */
	public void setCreate_time(Long create_time) {
		this.create_time = create_time;
	}
	public int getPlatform_brokerage_percent() {
		return platform_brokerage_percent;
	}
	public void setPlatform_brokerage_percent(int platform_brokerage_percent) {
		this.platform_brokerage_percent = platform_brokerage_percent;
	}
	

}
