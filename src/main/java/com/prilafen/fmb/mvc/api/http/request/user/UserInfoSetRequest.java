/*
 * Updates the user's profile through /user/set_details, sending only those of nick_name, head_pic
 * and signature that were set, so one request can change a single field. On success the returned
 * result refreshes the stored login info in FMWession, and the ret_msg text is handed back as the
 * response data.
 */
package com.prilafen.fmb.mvc.api.http.request.user;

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

public class UserInfoSetRequest extends AsyncHttpRequest {
	private String head_pic;
	private String nick_name;
	private String signature;

	@Override
	public String getRequestUrl() {
		return String.format(Locale.getDefault(),"%s/user/set_details", HttpPathManager.HOST);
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
			// The session update and the ret_msg both depend on result being present, so a reply
			// with a ret_msg but no result sets no data.
			if (!json.isNull("result")) {
				FMWession.getInstance()
						.updateLoginInfo(json.optJSONObject("result"));
				if (!json.isNull("ret_msg")) {
					response.setData(json.getString("ret_msg"));
				}
			}
		}
	}

	@Override
	public void setRequestPostValue(List<NameValuePair> nvps) {
		if (!FMWession.getInstance().isLogin()) {
			nvps.add(new BasicNameValuePair("token", FMWession.getInstance()
					.getToken()));
		}

		// A null field means the value is left unchanged and its pair is omitted; an empty string
		// is not null and is still sent.
		if (nick_name != null) {
			nvps.add(new BasicNameValuePair("nick_name", nick_name));
		}
		if (head_pic != null) {
			nvps.add(new BasicNameValuePair("head_pic", head_pic));
		}
		if (signature != null) {
			nvps.add(new BasicNameValuePair("signature", signature));
		}
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public void setHead_pic(String head_pic) {
		this.head_pic = head_pic;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

}
