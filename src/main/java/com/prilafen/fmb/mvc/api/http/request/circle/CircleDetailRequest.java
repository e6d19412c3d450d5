/*
 * Fetches circle detail from the detail path, sending the session token and the circle id. On
 * status 0 with a non-null result, the result is parsed into the same AboutCircleEntity type used
 * for about-info. setCircle_id must run before the form is built.
 */
package com.prilafen.fmb.mvc.api.http.request.circle;

import com.prilafen.fmb.mvc.api.data.AboutCircleEntity;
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

public class CircleDetailRequest extends AsyncHttpRequest {
	
	private String circle_id;

	@Override
	public String getRequestUrl() {
		return String.format(Locale.getDefault(), "%s/circle/detail", HttpPathManager.HOST);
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
			// A null or missing result leaves the data unset, so a status-0 reply can still carry
			// no entity.
			if(!json.isNull("result")){
				response.setData(new AboutCircleEntity(json.optJSONObject("result")));
			}
		}
	}

	@Override
	public void setRequestPostValue(List<NameValuePair> nvps) {
		// The token is added whether or not the session reports a login, unlike the requests here
		// that check isLogin() first.
		nvps.add(new BasicNameValuePair("token",FMWession.getInstance().getToken()));
		nvps.add(new BasicNameValuePair("circle_id",this.circle_id));
	}

	public void setCircle_id(String circle_id) {
		this.circle_id = circle_id;
	}

}
