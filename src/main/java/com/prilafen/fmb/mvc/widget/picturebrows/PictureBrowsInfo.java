package com.prilafen.fmb.mvc.widget.picturebrows;

import android.os.Bundle;

import org.json.JSONObject;

/**
 * One banner: its picture, and where a tap leads (poster_type with poster_foreignId, poster_url,
 * tag_desc and var1; see the banner click handlers).
 */
public class PictureBrowsInfo {

	private String poster_img_url;
	private int poster_type;
	private int poster_foreignId;
	private String poster_url;
	private String tag_desc;
	private String var1;

	public PictureBrowsInfo(JSONObject json) {
		poster_img_url = json.optString("poster_img_url", "");
		poster_type = json.optInt("poster_type", 0);
		poster_foreignId = json.optInt("poster_foreignId", 0);
		poster_url = json.optString("poster_url", "");
		tag_desc = json.optString("tag_desc", "");
		var1 = json.optString("var1", "");
	}

	public String getPoster_img_url() {
		return poster_img_url;
	}

	public int getPoster_type() {
		return poster_type;
	}

	public int getPoster_foreignId() {
		return poster_foreignId;
	}

	public String getPoster_url() {
		return poster_url;
	}

	public String getTag_desc() {
		return tag_desc;
	}

	/**
	 * A live banner's stream (var1 is its live id), as the live SDK takes it to watch it.
	 */
	public Bundle getVar1() {
		Bundle bundle = new Bundle();
		bundle.putString("background", poster_img_url);
		bundle.putString("liveId", var1);
		bundle.putString("replayId", var1);
		return bundle;
	}
}
