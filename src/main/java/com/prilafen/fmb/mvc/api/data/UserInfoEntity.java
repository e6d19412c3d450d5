/*
 * Reads a user's public profile from a JSONObject: two strings default to "", the seven counters
 * to 0 and the attention flag to false. After that the getters and setters only read and overwrite
 * the fields.
 */
package com.prilafen.fmb.mvc.api.data;

import org.json.JSONObject;

public class UserInfoEntity {
	private String head_pic;
	private String nick_name;
	private int attention_num;
	private int fans_num;
	private int collect_bill_num;
	private int be_visited_num;
	private int circle_num;
	private int invitation_num;
	private int live_count;

	public UserInfoEntity(JSONObject json){
		head_pic=json.optString("head_pic", "");
		nick_name=json.optString("nick_name", "");
		attention_num=json.optInt("attention_num", 0);
		fans_num=json.optInt("fans_num", 0);
		collect_bill_num=json.optInt("collect_bill_num", 0);
		circle_num=json.optInt("circle_num", 0);
		be_visited_num=json.optInt("be_visited_num", 0);
		invitation_num=json.optInt("invitation_num", 0);
		live_count=json.optInt("live_count", 0);
		// optBoolean accepts a JSON boolean or the strings "true"/"false" in any letter case; any
		// other value gives false.
		attention=json.optBoolean("attention", false);
	}

	/**
	 * Declared below the constructor, but it has no initializer, so the value the constructor
	 * assigns is kept.
	 */
	private boolean attention;

	public String getHead_pic() {
		return head_pic;
	}

	public void setHead_pic(String head_pic) {
		this.head_pic = head_pic;
	}

	public String getNick_name() {
		return nick_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public int getAttention_num() {
		return attention_num;
	}

	public void setAttention_num(int attention_num) {
		this.attention_num = attention_num;
	}

	public int getFans_num() {
		return fans_num;
	}

	public void setFans_num(int fans_num) {
		this.fans_num = fans_num;
	}

	public int getCollect_bill_num() {
		return collect_bill_num;
	}

	public void setCollect_bill_num(int collect_bill_num) {
		this.collect_bill_num = collect_bill_num;
	}

	public int getBe_visited_num() {
		return be_visited_num;
	}

	public void setBe_visited_num(int be_visited_num) {
		this.be_visited_num = be_visited_num;
	}

	public boolean isAttention() {
		return attention;
	}

	public void setAttention(boolean attention) {
		this.attention = attention;
	}

	public int getCircle_num() {
		return circle_num;
	}

	public void setCircle_num(int circle_num) {
		this.circle_num = circle_num;
	}

	public int getInvitation_num() {
		return invitation_num;
	}

	public void setInvitation_num(int invitation_num) {
		this.invitation_num = invitation_num;
	}

	public int getLive_count() {
		return live_count;
	}

	public void setLive_count(int live_count) {
		this.live_count = live_count;
	}

}
