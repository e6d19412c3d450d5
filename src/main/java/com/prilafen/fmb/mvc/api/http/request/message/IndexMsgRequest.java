/*
 * Fetches the user's overall new-message count together with a head_pic value, posting only the
 * stored token. When the status is 0 and result is present, parseResponse puts the count string
 * into the data slot and head_pic into the extra-data slot. Callers therefore read two values from
 * one response.
 */
package com.prilafen.fmb.mvc.api.http.request.message;

import com.prilafen.fmb.mvc.api.http.AsyncHttpRequest;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.manager.HttpPathManager;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;

import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class IndexMsgRequest extends AsyncHttpRequest {

	@Override
	public String getRequestUrl() {
		return String.format(Locale.getDefault(), "%s/message/all_new_count", HttpPathManager.HOST);
	}

	@Override
	public String getAPIVersion() {
		return null;
	}

	@Override
	public boolean getUnifiedAnalyticalStandard() {
		return true;
	}

	@Override
	public void parseResponse(BaseResponse response, JSONObject jo)
			throws JSONException {
		if (response.getStatus() == 0) {
			if(!jo.isNull("result")){
				// Expects result to hold an object. A missing all_new_count yields "0" and a
				// missing head_pic yields an empty string.
				JSONObject obj = jo.optJSONObject("result");
				response.setData(obj.optString("all_new_count","0"));
				response.setExData(obj.optString("head_pic",""));
			}
		}
	}

	@Override
	public void setRequestPostValue(List<NameValuePair> data) {
		data.add(new BasicNameValuePair("token", FMWession.getInstance().getToken()));
	}
}
