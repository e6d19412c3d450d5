package com.prilafen.fmb.mvc.api.http.request;

import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.request.activitys.ActivitySystemDicRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统参数: the value (text) of one system setting, by its key. The request of
 * ActivitySystemDicRequest, answered with the value alone.
 */
public class SysDicValueRequest extends ActivitySystemDicRequest {

	@Override
	public void parseResponse(BaseResponse response, JSONObject json) throws JSONException {
		if (response.getStatus() == 0) {
			JSONObject result = json.optJSONObject("result");
			if (result != null) {
				response.setData(result.optString("system_value", ""));
			}
		}
	}
}
