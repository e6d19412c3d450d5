/*
 * Parses a circle summary: its id, name and participant count, plus the videos listed under
 * "busi_group_broadcast_list". Each array element becomes an FMVideoEntity in circleList, in array
 * order.
 */
package com.prilafen.fmb.mvc.api.data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FMVideoHotEntity {

	private int circle_id;
	private int total_participants_count;
	private String circle_name;

	/**
	 * Typed as Object but filled only with FMVideoEntity by the constructor. It starts empty, so a
	 * circle without a broadcast list returns an empty list, not null, unless setCircleList
	 * replaces it.
	 */
	private ArrayList<Object> circleList = new ArrayList<Object>();

	public FMVideoHotEntity(final JSONObject json) {
		circle_id = json.optInt("circle_id", 0);
		total_participants_count = json.optInt("total_participants_count", 0);
		circle_name = json.optString("circle_name", "");
		// isNull is true both for a missing key and for an explicit JSON null, and either one
		// skips the loop.
		if (!json.isNull("busi_group_broadcast_list")) {
			JSONArray jsonArray = json
					.optJSONArray("busi_group_broadcast_list");
			for (int i = 0; i < jsonArray.length(); i++) {
				circleList.add(new FMVideoEntity(jsonArray.optJSONObject(i)));
			}
		}
	}

	public int getCircle_id() {
		return circle_id;
	}

	public void setCircle_id(int circle_id) {
		this.circle_id = circle_id;
	}

	public String getCircle_name() {
		return circle_name;
	}

	public void setCircle_name(String circle_name) {
		this.circle_name = circle_name;
	}

	public int getTotal_participants_count() {
		return total_participants_count;
	}

	public void setTotal_participants_count(int total_participants_count) {
		this.total_participants_count = total_participants_count;
	}

	public ArrayList<Object> getCircleList() {
		return circleList;
	}

	public void setCircleList(ArrayList<Object> circleList) {
		this.circleList = circleList;
	}
}
