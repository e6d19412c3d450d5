/*
 * Asks the server whether the current user has an account bound for a given bind type, and hands
 * the answer back as a Boolean. The caller sets the type with setBind_type before the request is
 * sent. setRequestPostValue then posts it with the token from FMWession. parseResponse stores
 * result only when the status is 0 and result is present.
 */
package com.prilafen.fmb.mvc.api.http.request.login;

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

public class WXisBindRequest extends AsyncHttpRequest {

	/**
	 * Stays 0 if setBind_type is never called.
	 */
	private int bind_type;
	private String token;
	
	
	@Override
	public String getRequestUrl() {
		return String.format(Locale.getDefault(), "%s/user/is_bind_account", HttpPathManager.HOST);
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
				// getBoolean throws JSONException if result cannot be read as a boolean; the
				// method declares it rather than catching it.
				response.setData(jo.getBoolean("result"));
			}
		}
	}

	@Override
	public void setRequestPostValue(List<NameValuePair> data) {
		data.add(new BasicNameValuePair("token", FMWession.getInstance().getToken()));
		// Concatenating with "" gives the decimal string, e.g. 2 is posted as "2".
		data.add(new BasicNameValuePair("bind_type", bind_type+""));
	}

	public void setBind_type(int bind_type) {
		this.bind_type = bind_type;
	}

}
