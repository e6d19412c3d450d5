package com.prilafen.fmb.mvc.api.data;

import org.json.JSONObject;

/**
 * The last location the location service found: city and coordinates.
 */
public class BaiDuLocationEntity {

	private String city_name;
	private String city_code;
	private double latitude;
	private double longitude;

	public BaiDuLocationEntity(JSONObject object) {
		city_name = object.optString("city_name", "");
		city_code = object.optString("city_code", "");
		latitude = object.optDouble("latitude", 0);
		longitude = object.optDouble("longitude", 0);
	}

	public String getCity_name() {
		return city_name;
	}

	public String getCity_code() {
		return city_code;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
