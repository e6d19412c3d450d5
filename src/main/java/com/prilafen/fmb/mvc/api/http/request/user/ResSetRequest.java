/*
 * Posts an account, a new password and a verification code to /user/update_password on
 * HttpPathManager.HOST. setRequestPostValue reads the fields that the three setters fill, so all
 * three must be called before the post list is built; a field left unset goes into its pair as
 * null. A zero status hands the reply JSON back unparsed as a string.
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

public class ResSetRequest extends AsyncHttpRequest {
	private String account;
	private String verify_code;
	private String new_password;
	@Override
	public String getRequestUrl() {
		return HttpPathManager.HOST + "/user/update_password";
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
	
		// A non-zero status leaves the response data untouched; only success copies the raw JSON
		// text.
		if (response.getStatus() == 0) {
			response.setData(json.toString());
		}
	}

	@Override
	public void setRequestPostValue(List<NameValuePair> nvps) {
		nvps.add(new BasicNameValuePair("account", account));
		nvps.add(new BasicNameValuePair("new_password", new_password));
		nvps.add(new BasicNameValuePair("verify_code", verify_code));
		
		
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setVerify_code(String verify_code) {
		this.verify_code = verify_code;
	}

	public void setNew_password(String new_password) {
		this.new_password = new_password;
	}
	
}
