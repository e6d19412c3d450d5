package com.prilafen.fmb.mvc.api.data;

import org.json.JSONObject;

/**
 * The last location the location service found: its city.
 */
public class BaiDuLocationEntity {

	private String city_name;

	public BaiDuLocationEntity(JSONObject object) {
		city_name = object.optString("city_name", "");
	}

	public String getCity_name() {
		return city_name;
	}
}
