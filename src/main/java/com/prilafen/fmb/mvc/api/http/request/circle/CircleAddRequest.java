/*
 * Saves a user's tag on a circle through save_user_tag. The form carries circle_id and an optional
 * status, and it adds the session token only when isLogin() returns false. parseResponse sets no
 * data even on status 0, so callers learn only the status.
 */
package com.prilafen.fmb.mvc.api.http.request.circle;

import com.prilafen.fmb.mvc.api.http.AsyncHttpRequest;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.manager.HttpPathManager;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;

import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class CircleAddRequest extends AsyncHttpRequest {
	
	private String circleId;
	private String status;

	@Override
	public String getRequestUrl() {
		return String.format(Locale.getDefault(), "%s/circle/save_user_tag", HttpPathManager.HOST);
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
		// Status 0 is accepted without reading any payload, which leaves the response data
		// untouched.
		if (response.getStatus() == 0) {
		}
	}

	@Override
	public void setRequestPostValue(List<NameValuePair> nvps) {
		if (!FMWession.getInstance().isLogin()) {
			nvps.add(new BasicNameValuePair("token", FMWession
					.getInstance().getToken()));
		}
		nvps.add(new BasicNameValuePair("circle_id", circleId));
		// status is left out whenever StringUtils.isEmpty reports it empty, so a status that is
		// unset or empty never reaches the server.
		if(!StringUtils.isEmpty(status)){
			nvps.add(new BasicNameValuePair("status", status));
		}
		
	}

	public void setCircleId(String circleId) {
		this.circleId = circleId;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
