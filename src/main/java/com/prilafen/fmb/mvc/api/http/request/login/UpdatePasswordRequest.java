/*
 * Resets an account's password. setAccount, setPassword and setVerify_code fill the three posted
 * fields; the password is stored encrypted and is posted under the name new_password. A successful
 * reply's result flag is stored as a Boolean in the response data.
 */
package com.prilafen.fmb.mvc.api.http.request.login;

import com.prilafen.fmb.mvc.api.http.AsyncHttpRequest;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.manager.HttpPathManager;
import com.prilafen.fmb.mvc.utils.NNJTripleDESCrypter;

import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePasswordRequest extends AsyncHttpRequest{
	private String account;
	private String password;
	private String verify_code;

	@Override
	public String getRequestUrl() {
		return String.format(Locale.getDefault(), "%s/user/update_password",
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
		if (baseResponse.getStatus() == 0 && !jsonObject.isNull("result")) {
			// A result that cannot be read as a boolean gives false rather than an exception.
			baseResponse.setData(jsonObject.optBoolean("result", false));
		}
	}

	@Override
	public void setRequestPostValue(List<NameValuePair> params) {
		try {
			params.add(new BasicNameValuePair("account", this.account));
			// The encrypted value from setPassword goes out under the name new_password, not
			// password.
			params.add(new BasicNameValuePair("new_password", this.password));
			params.add(new BasicNameValuePair("verify_code", this.verify_code));
		} catch (Exception e) {

		}
	}

	public void setAccount(String account) {
		this.account = account;
	}

	/**
	 * Pass the plain new password. Only its encrypted form is kept and posted.
	 */
	public void setPassword(String password) {
		try {
			this.password = NNJTripleDESCrypter.encrypt(password);
		} catch (Exception e) {

		}
	}

	public void setVerify_code(String verify_code) {
		this.verify_code = verify_code;
	}
}
