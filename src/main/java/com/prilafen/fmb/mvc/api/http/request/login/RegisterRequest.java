/*
 * Registers a new account on the v2 register endpoint with account, encrypted password, a
 * recom_phone value and fixed device fields. A successful reply is handled like a login: the
 * result becomes a LoginEntity in the response data, and its JSON is saved in the session as login
 * info, so the new user counts as logged in straight away.
 */
package com.prilafen.fmb.mvc.api.http.request.login;

import com.prilafen.fmb.mvc.api.data.LoginEntity;
import com.prilafen.fmb.mvc.api.http.AsyncHttpRequest;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.manager.HttpPathManager;
import com.prilafen.fmb.mvc.utils.NNJTripleDESCrypter;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;

import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterRequest extends AsyncHttpRequest {
	private String account;
	private String password;
	private String recom_phone;

	@Override
	public String getRequestUrl() {
		return String.format(Locale.getDefault(), "%s/user/v2/register",
				HttpPathManager.HOST);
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
	public void parseResponse(BaseResponse baseResponse, JSONObject jsonObject)
			throws JSONException {
		// The result is read twice, once for the LoginEntity handed to the caller and once as raw
		// JSON text for the session.
		if (baseResponse.getStatus() == 0 && !jsonObject.isNull("result")) {
			baseResponse.setData(new LoginEntity(jsonObject
					.optJSONObject("result")));
			FMWession.getInstance().setLoginInfo(
					jsonObject.optJSONObject("result").toString());
		}
	}

	@Override
	public void setRequestPostValue(List<NameValuePair> params) {
		params.add(new BasicNameValuePair("account", this.account));
		params.add(new BasicNameValuePair("password", this.password));
		// The device fields are the same fixed values the password login sends.
		params.add(new BasicNameValuePair("device_type","2"));
		params.add(new BasicNameValuePair("device_num", " "));
		// recom_phone is posted even when setRecom was never called, in which case its value is
		// null.
		params.add(new BasicNameValuePair("recom_phone", this.recom_phone));
	}

	public void setAccount(String account) {
		this.account = account;
	}

	/**
	 * Fills the recom_phone field, although the setter is named setRecom.
	 */
	public void setRecom(String recom) {
		this.recom_phone = recom;
	}

	/**
	 * Pass the plain password. Only the encrypted result is kept and posted.
	 */
	public void setPassword(String password) {
		try {
			this.password = NNJTripleDESCrypter.encrypt(password);
		} catch (Exception e) {

		}
	}
}
