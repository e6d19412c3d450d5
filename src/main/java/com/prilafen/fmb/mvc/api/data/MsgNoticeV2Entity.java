/*
 * Holds one notice record read from a JSONObject, with getters and setters for each field and no
 * checks. The constructor fills every field except values and is_show_ed, using optInt, optLong or
 * optString, so a missing key gives 0 or the empty string rather than throwing. values and
 * is_show_ed are never read from JSON and change only through their setters.
 */
package com.prilafen.fmb.mvc.api.data;

import org.json.JSONObject;

public class MsgNoticeV2Entity {

	private int id;
	private String msg_title;
	private String msg_content;
	private int msg_type;
	private long create_time;
	private String msg_detail;
	private int msg_category;
	private int object_id;
	private String object_name;
	private int msg_deal_type;
	private int msg_deal_result;
	private long msg_deal_time;
	private int deal_user_id;
	private String deal_nick_name;
	private int msg_ref_id;
	private int is_show;
	private int sender_user_id;
	private int cast_type;
	private int bill_id;
	private int is_show_bar;
	private long succes_time;
	/**
	 * The constructor never touches this field, so every parsed notice reports true until
	 * setIs_show_ed(false) is called.
	 */
	private boolean is_show_ed = true;
	/**
	 * Stays null after construction, so getValues returns null until setValues has been called.
	 */
	private String values;
	/**
	 * jb must be non-null, because calling optInt on null throws NullPointerException.
	 * create_time, msg_deal_time and succes_time are read with optLong so values beyond int range
	 * survive, and the rest are read as int or String. Example:
	 * {"id":7,"create_time":1500000000000} gives id 7, create_time 1500000000000, msg_title "" and
	 * is_show 0.
	 */
	public MsgNoticeV2Entity(JSONObject jb) {
		this.id = jb.optInt("id", 0);
		this.msg_title = jb.optString("msg_title", "");
		this.msg_content = jb.optString("msg_content", "");
		this.msg_type = jb.optInt("msg_type", 0);
		this.create_time = jb.optLong("create_time", 0);
		this.msg_detail = jb.optString("msg_detail", "");
		this.msg_category = jb.optInt("msg_category", 0);
		this.object_id = jb.optInt("object_id", 0);
		this.object_name = jb.optString("object_name", "");
		this.msg_deal_type = jb.optInt("msg_deal_type", 0);
		this.msg_deal_result = jb.optInt("msg_deal_result", 0);
		this.msg_deal_time = jb.optLong("msg_deal_time", 0);
		this.deal_user_id = jb.optInt("deal_user_id", 0);
		this.deal_nick_name = jb.optString("deal_nick_name", "");
		this.msg_ref_id = jb.optInt("msg_ref_id", 0);
		this.is_show = jb.optInt("is_show", 0);
		this.sender_user_id = jb.optInt("sender_user_id", 0);
		this.cast_type = jb.optInt("cast_type", 0);
		this.bill_id = jb.optInt("bill_id", 0);
		this.is_show_bar = jb.optInt("is_show_bar", 0);
		// The key is read with exactly this spelling, so JSON that spells it any other way leaves
		// the field at 0.
		this.succes_time = jb.optLong("succes_time", 0);
	}
	public void setValues(String values) {
		this.values = values;
	}
	public String getValues() {
		return values;
	}
	public void setIs_show_ed(boolean is_show_ed) {
		this.is_show_ed = is_show_ed;
	}
	public boolean getIs_show_ed() {
		return is_show_ed;
	}
	public void setIs_show_bar(int is_show_bar) {
		this.is_show_bar = is_show_bar;
	}
	public int getIs_show_bar() {
		return is_show_bar;
	}
	
	public void setBill_id(int bill_id) {
		this.bill_id = bill_id;
	}
	
	public int getBill_id() {
		return bill_id;
	}
	
	public long getSucces_time() {
		return succes_time;
	}
	
	public void setSucces_time(long succes_time) {
		this.succes_time = succes_time;
	}
	
	public int getCast_type() {
		return cast_type;
	}
	
	public void setCast_type(int cast_type) {
		this.cast_type = cast_type;
	}
	
	public int getSender_user_id() {
		return sender_user_id;
	}
	
	public void setSender_user_id(int sender_user_id) {
		this.sender_user_id = sender_user_id;
	}
	
	public int getIs_show() {
		return is_show;
	}
	
	public void setIs_show(int is_show) {
		this.is_show = is_show;
	}
	
	public int getMsg_ref_id() {
		return msg_ref_id;
	}
	
	public void setMsg_ref_id(int msg_ref_id) {
		this.msg_ref_id = msg_ref_id;
	}
	
	public String getDeal_nick_name() {
		return deal_nick_name;
	}
	
	public void setDeal_nick_name(String deal_nick_name) {
		this.deal_nick_name = deal_nick_name;
	}
	
	public int getDeal_user_id() {
		return deal_user_id;
	}
	
	public void setDeal_user_id(int deal_user_id) {
		this.deal_user_id = deal_user_id;
	}
	
	public long getMsg_deal_time() {
		return msg_deal_time;
	}
	
	public void setMsg_deal_time(long msg_deal_time) {
		this.msg_deal_time = msg_deal_time;
	}
	
	public int getMsg_deal_result() {
		return msg_deal_result;
	}
	
	public void setMsg_deal_result(int msg_deal_result) {
		this.msg_deal_result = msg_deal_result;
	}
	
	public int getMsg_deal_type() {
		return msg_deal_type;
	}
	
	public void setMsg_deal_type(int msg_deal_type) {
		this.msg_deal_type = msg_deal_type;
	}
	
	public String getObject_name() {
		return object_name;
	}
	
	public void setObject_name(String object_name) {
		this.object_name = object_name;
	}
	
	public void setObject_id(int object_id) {
		this.object_id = object_id;
	}
	
	public int getObject_id() {
		return object_id;
	}
	
	public void setMsg_category(int msg_category) {
		this.msg_category = msg_category;
	}
	
	public int getMsg_category() {
		return msg_category;
	}
	
	public void setMsg_detail(String msg_detail) {
		this.msg_detail = msg_detail;
	}
	
	public String getMsg_detail() {
		return msg_detail;
	}
	
	public void setCreate_time(long create_time) {
		this.create_time = create_time;
	}
	
	public long getCreate_time() {
		return create_time;
	}
	
	public void setMsg_type(int msg_type) {
		this.msg_type = msg_type;
	}
	
	public int getMsg_type() {
		return msg_type;
	}

	public String getMsg_content() {
		return msg_content;
	}
	
	public void setMsg_content(String msg_content) {
		this.msg_content = msg_content;
	}
	
	public String getMsg_title() {
		return msg_title;
	}
	
	public void setMsg_title(String msg_title) {
		this.msg_title = msg_title;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public int getId() {
		return id;
	}
	
	
}
