/*
 * Builds an activity record from a JSONObject. When the object has an "activity_list" entry, one
 * child UserActivityEntity is built for each array element and added to arrayList, so a single
 * parse gives a tree as deep as the JSON nesting. Scalar fields fall back to 0 or "". The two time
 * fields are stored as longs, but their getters return text formatted by
 * DateFormatUtils.longToDate with the pattern "MM月dd日".
 */
package com.prilafen.fmb.mvc.api.data;

import com.prilafen.fmb.mvc.utils.DateFormatUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserActivityEntity {
	private String data;
	private String cposter_img_url;
	private String cactivity_name;
	private int iid;
	private String cactivity_city;
	/**
	 * This field is public, unlike its siblings, so the raw long can be read directly even though
	 * getDactivity_end_time returns formatted text. The start time has no such direct access.
	 */
	public long dactivity_end_time;
	private String cactivity_city_code;
	private int iactivity_type;
	private long dactivity_start_time;
	private int cactivity_status;
	private int igroup_id;
	private int iis_allow_unmember_sign_up;
	private int type;
	private int iuser_id;
	public UserActivityEntity(JSONObject jb) {
		// The data field is filled from the JSON key "date", so getData and setData carry that
		// key's value.
		this.data = jb.optString("date", "");
		this.cposter_img_url = jb.optString("cposter_img_url", "");
		this.cactivity_name = jb.optString("cactivity_name", "");
		this.cactivity_city = jb.optString("cactivity_city", "");
		this.cactivity_city_code = jb.optString("cactivity_city_code", "");
		this.iid = jb.optInt("iid", 0);
		this.dactivity_end_time = jb.optLong("dactivity_end_time", 0);
		this.dactivity_start_time = jb.optLong("dactivity_start_time", 0);
		this.iactivity_type = jb.optInt("iactivity_type", 0);
		this.cactivity_status = jb.optInt("cactivity_status", 0);
		this.igroup_id = jb.optInt("igroup_id", 0);
		this.iis_allow_unmember_sign_up = jb.optInt("iis_allow_unmember_sign_up", 0);
		this.type = jb.optInt("type", 0);
		this.iuser_id = jb.optInt("iuser_id", 0);
		// isNull is true both for a missing key and for an explicit JSON null, and in either case
		// the list stays empty.
		if (!jb.isNull("activity_list")) {
			JSONArray ja = jb.optJSONArray("activity_list");
			for (int i = 0; i < ja.length(); i++) {
				JSONObject job = ja.optJSONObject(i);
				// Each element goes through this same constructor, so its own activity_list fills
				// its own arrayList. Example: {"iid":1,"activity_list":[{"iid":2},{"iid":3}]}
				// gives a parent with iid 1 whose arrayList holds two entries, with iid 2 and 3,
				// each with an empty list.
				arrayList.add(new UserActivityEntity(job));
			}
		}
	}
	/**
	 * Java runs field initializers before the constructor body, wherever the declaration appears,
	 * so this list already exists when the constructor adds children. Its elements are typed
	 * Object, so callers must cast them to UserActivityEntity.
	 */
	private ArrayList<Object> arrayList = new ArrayList<Object>();
	public ArrayList<Object> getArrayList() {
		return arrayList;
	}
	/**
	 * Replaces the whole list, so the children built by the constructor are no longer reachable
	 * through this object.
	 */
	public void setArrayList(ArrayList<Object> arrayList) {
		this.arrayList = arrayList;
	}
	public String getCposter_img_url() {
		return cposter_img_url;
	}
	public void setCposter_img_url(String cposter_img_url) {
		this.cposter_img_url = cposter_img_url;
	}
	public String getCactivity_name() {
		return cactivity_name;
	}
	public void setCactivity_name(String cactivity_name) {
		this.cactivity_name = cactivity_name;
	}
	public int getIid() {
		return iid;
	}
	public void setIid(int iid) {
		this.iid = iid;
	}
	public String getCactivity_city() {
		return cactivity_city;
	}
	public void setCactivity_city(String cactivity_city) {
		this.cactivity_city = cactivity_city;
	}
	/**
	 * The value is formatted on every call. A missing key still passes 0 to longToDate rather than
	 * giving an empty string.
	 */
	public String getDactivity_end_time() {
		return DateFormatUtils.longToDate("MM月dd日", dactivity_end_time);
	}
	public void setDactivity_end_time(long dactivity_end_time) {
		this.dactivity_end_time = dactivity_end_time;
	}
	public int getIactivity_type() {
		return iactivity_type;
	}
	public void setIactivity_type(int iactivity_type) {
		this.iactivity_type = iactivity_type;
	}
	public String getDactivity_start_time() {
		return DateFormatUtils.longToDate("MM月dd日", dactivity_start_time);
	}
	public void setDactivity_start_time(long dactivity_start_time) {
		this.dactivity_start_time = dactivity_start_time;
	}
	public int getCactivity_status() {
		return cactivity_status;
	}
	public void setCactivity_status(int cactivity_status) {
		this.cactivity_status = cactivity_status;
	}
	public int getIgroup_id() {
		return igroup_id;
	}
	public void setIgroup_id(int igroup_id) {
		this.igroup_id = igroup_id;
	}
	public int getIis_allow_unmember_sign_up() {
		return iis_allow_unmember_sign_up;
	}
	public void setIis_allow_unmember_sign_up(int iis_allow_unmember_sign_up) {
		this.iis_allow_unmember_sign_up = iis_allow_unmember_sign_up;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getIuser_id() {
		return iuser_id;
	}
	public void setIuser_id(int iuser_id) {
		this.iuser_id = iuser_id;
	}
	public String getCactivity_city_code() {
		return cactivity_city_code;
	}
	public void setCactivity_city_code(String cactivity_city_code) {
		this.cactivity_city_code = cactivity_city_code;
	}
	public String getData() {
		return data;
	}
	public void setData(String data) {
		this.data = data;
	}
	
}
