/*
 * Parses the fly-comment list response for FlyCommentManager. It takes the first entry of
 * data.flyscreen_list, stores its flyid and amount on the manager and marks the manager ready.
 */
package com.bralefen.sdk.liveinteract.fly;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.JsonRequestListener;

import org.json.JSONArray;
import org.json.JSONObject;

class FlyCommentListener implements JsonRequestListener {

	final FlyCommentManager manager;

	FlyCommentListener(FlyCommentManager manager) {
		this.manager = manager;
	}

	@Override
	public void onResponse(JSONObject response) {
		LogUtils.d("FlyCommentManager", "getFlyList:onResponse:response:", response);
		JSONObject data = response.optJSONObject("data");
		// A missing key or an empty array leaves the manager unchanged, so it stays not ready and
		// the next isFlyReady call requests again.
		if (data.has("flyscreen_list")) {
			JSONArray errorArray = data.optJSONArray("flyscreen_list");
			if (errorArray.length() > 0) {
				JSONObject firstFlyItem = errorArray.optJSONObject(0);
				manager.flyId = firstFlyItem.optString("flyid");
				manager.amount = firstFlyItem.optInt("amount");
				manager.ready = true;
				LogUtils.d("FlyCommentManager", "getFlyList:onResponse:flyid:",manager.flyId,"amount:",manager.amount,"isFlyReady:",manager.ready);
			}
		}
	}

	@Override
	public void onFailure(HttpError error, int errno,
			String errmsg) {
		// A failure is only logged, and the manager's ready flag keeps its value.
		LogUtils.d("FlyCommentManager", "getFlyList:onFailure:errno:", errno, "errmsg:", errmsg);
	}
}
