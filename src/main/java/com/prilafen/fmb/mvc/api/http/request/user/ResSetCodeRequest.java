/*
 * Requests a verification code for an account by posting it to /user/send_verify_code on
 * HttpPathManager.HOST. setAccount must be called before the post values are built, because the
 * field is read only in setRequestPostValue. On a zero status the whole reply JSON is handed back
 * as text rather than parsed.
 */
package com.prilafen.fmb.mvc.api.http.request.user;

import com.prilafen.fmb.mvc.api.http.AsyncHttpRequest;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.manager.HttpPathManager;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ResSetCodeRequest extends AsyncHttpRequest {
	private String account;
	@Override
	public String getRequestUrl() {
		return HttpPathManager.HOST + "/user/send_verify_code";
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
	public void parseResponse(BaseResponse response, JSONObject json)
			throws JSONException {
	
		if (response.getStatus() == 0) {
			response.setData(json.toString());
		}
	}

	@Override
	public void setRequestPostValue(List<NameValuePair> nvps) {
		nvps.add(new BasicNameValuePair("account", account));
	
		
		
	}

	public void setAccount(String account) {
		this.account = account;
	}
	
}
