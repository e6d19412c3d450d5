/*
 * Sends a bill id to the bill like endpoint and stores the server's boolean answer. setBill_id
 * must be called before the body is built. On status 0, parseResponse keeps a Boolean; otherwise
 * it stores the response's error message text.
 */
package com.prilafen.fmb.mvc.api.http.request.activitys;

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

public class TakePraiseRequest extends AsyncHttpRequest {

	private String bill_id;

	@Override
	public String getRequestUrl() {
		return String.format(Locale.getDefault(), "%s/bill/like_bil", HttpPathManager.HOST);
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
	public void parseResponse(BaseResponse response, JSONObject rspJSON)
			throws JSONException {
		if (response.getStatus() == 0) {
			// 获取成功
			if (!rspJSON.isNull("result")) {
				// This branch runs only when "result" is present and not JSON null; otherwise the
				// data stays unset. A value that is not a boolean falls back to false.
				response.setData(rspJSON.optBoolean("result", false));
			}
		} else {
			// 错误返回
			response.setData(response.getError_msg());
		}

	}

	@Override
	public void setRequestPostValue(List<NameValuePair> nvps) {
		// The token pair is added only on the branch where isLogin() is false. bill_id is added in
		// every case.
		if (!FMWession.getInstance().isLogin()) {
			nvps.add(new BasicNameValuePair("token", FMWession.getInstance().getToken()));
		}
		nvps.add(new BasicNameValuePair("bill_id", bill_id));
	}

	public void setBill_id(String bill_id) {
		this.bill_id = bill_id;
	}

}
