/*
 * Asks the server, with the current session token, whether the user may join before joining, and
 * stores the answer as a Boolean in the response data.
 */
package com.prilafen.fmb.mvc.api.http.request.guaranteeplan;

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

public class CheckGuaranteePlanRequest extends AsyncHttpRequest {

	@Override
	public String getRequestUrl() {
		return String.format(Locale.getDefault(), "%s/userEachHelp/before_check_join", HttpPathManager.HOST);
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
	public void parseResponse(BaseResponse response, JSONObject json) throws JSONException {
		// Data stays unset on a non-zero status or a missing or null result, so callers must tell
		// no answer apart from an answer of false.
		if (response.getStatus() != 0 || json.isNull("result")) {
			return;
		}
		// optBoolean accepts a JSON boolean or the text true or false in any letter case, and
		// yields false for any other value.
		response.setData(json.optBoolean("result", false));
	}

	@Override
	public void setRequestPostValue(List<NameValuePair> nvps) {
		nvps.add(new BasicNameValuePair("token", FMWession.getInstance().getToken()));
	}

}
