/*
 * Builds one video record from a JSON object and hands parts of it to the UI. Every field is read
 * with an opt* call and a default, so a missing key becomes "", 0 or false instead of throwing.
 * getContentBundle repacks a subset of the fields into an Android Bundle under different key
 * names. getPublishtime returns a formatted string rather than the stored number. The sn, channel
 * and usign fields have no accessors, so they only leave the object through getContentBundle.
 */
package com.prilafen.fmb.mvc.api.data;

import android.os.Bundle;

import com.prilafen.fmb.mvc.utils.DateFormatUtils;

import org.json.JSONObject;

/**
 * 视频信息实体
 */
public class FMVideoEntity {

	private String title;
	private String image;
	private String channel;
	private String nick_name;
	private String heap_pic;
	private String sn;
	private int relateid;
	private int watches;
	private int type;
	private int circle_id;
	private long publishtime;
	private String usign;
	private boolean favorited;

	/**
	 * The json argument must be non-null, because each opt* call is made on it directly. No key is
	 * required; an empty object gives a record of empty strings, zeros and false.
	 */
	public FMVideoEntity(final JSONObject json) {
		title = json.optString("title", "");
		usign = json.optString("usign", "");
		channel = json.optString("channel", "");
		image = json.optString("image", "");
		nick_name = json.optString("nick_name", "");
		heap_pic = json.optString("heap_pic", "");
		sn = json.optString("sn", "");
		relateid = json.optInt("relateid", 0);
		watches = json.optInt("watches", 0);
		type = json.optInt("type", 0);
		circle_id = json.optInt("circle_id", 0);
		publishtime = json.optLong("publishtime", 0);
		favorited = json.optBoolean("favorited", false);
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public int getRelateid() {
		return relateid;
	}

	public void setRelateid(int relateid) {
		this.relateid = relateid;
	}

	public boolean isFavorited() {
		return favorited;
	}

	public void setFavorited(boolean favorited) {
		this.favorited = favorited;
	}

	public int getWatches() {
		return watches;
	}

	public void setWatches(int watches) {
		this.watches = watches;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getNick_name() {
		return nick_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public String getHeap_pic() {
		return heap_pic;
	}

	public void setHeap_pic(String heap_pic) {
		this.heap_pic = heap_pic;
	}

	public int getCircle_id() {
		return circle_id;
	}

	public void setCircle_id(int circle_id) {
		this.circle_id = circle_id;
	}

	/**
	 * Builds a new Bundle on each call, so changing the result does not touch this entity.
	 * relateid goes in twice as a decimal string: 42 becomes "42" under both "liveId" and
	 * "replayId". image is stored under "background".
	 */
	public Bundle getContentBundle() {
		Bundle bundle = new Bundle();
		bundle.putInt("type", type);
		bundle.putString("sn", sn);
		bundle.putString("background", image);
		bundle.putString("liveId", String.valueOf(relateid));
		bundle.putString("replayId", String.valueOf(relateid));
		bundle.putString("channel", channel);
		bundle.putString("usign", usign);
		return bundle;
	}

	/**
	 * Passes the raw timestamp to DateFormatUtils with the pattern "yyyy-MM-dd HH:mm". A record
	 * whose JSON had no publishtime still passes 0 to the formatter. The raw long has a setter but
	 * no getter.
	 */
	public String getPublishtime() {
		return DateFormatUtils
				.longToDate("yyyy-MM-dd HH:mm", publishtime);
	}

	public void setPublishtime(long publishtime) {
		this.publishtime = publishtime;
	}
}
