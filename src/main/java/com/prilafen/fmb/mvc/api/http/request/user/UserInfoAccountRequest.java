/*
 * Fetches the logged-in user's account from /user/v2/user_account using the session token, and on
 * success both returns the figures and copies them into shared state. Before the parsed UserEntity
 * becomes the response data, its values are written to the stored fb and Balance config entries
 * and to the static balance and rate fields on FMBApplication.
 */
package com.prilafen.fmb.mvc.api.http.request.user;

import com.prilafen.fmb.FMBApplication;
import com.prilafen.fmb.mvc.api.data.UserEntity;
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

public class UserInfoAccountRequest extends AsyncHttpRequest {

	@Override
	public String getRequestUrl() {
		return String.format(Locale.getDefault(),"%s/user/v2/user_account", HttpPathManager.HOST);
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
			if (!json.isNull("result")) {
				UserEntity data = new UserEntity(json.optJSONObject("result"));
				// The fb entry is the sum of getActivity_fcion and getF_coin, narrowed by the int
				// cast. These writes happen even when the caller ignores the response.
				FMWession.setCofigInt(FMBApplication.getContext(), (int) (data.getActivity_fcion() + data.getF_coin()), "fb");
				FMWession.setCofigInt(FMBApplication.getContext(),(int) data.getBalance(), "Balance");
				FMBApplication.userTotalMoney = data.getBalance();
				FMBApplication.RmbToFCoinRate = data.getRmbToFCoinRate();
				response.setData(data);
			}
		}
	}

	@Override
	public void setRequestPostValue(List<NameValuePair> nvps) {
		nvps.add(new BasicNameValuePair("token", FMWession.getInstance()
				.getToken()));
	}

}
