/*
 * Fetches the header info for one circle from getCircleInfo. The form carries circle_id and, only
 * when isLogin() returns false, the session token. On status 0 with a non-null result, the object
 * becomes a CircleInfoEntity set as the response data.
 */
package com.prilafen.fmb.mvc.api.http.request.circle;

import com.prilafen.fmb.mvc.api.data.CircleInfoEntity;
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

public class CircleFmbHeaderRequest extends AsyncHttpRequest {
	
	private String circleId;

	@Override
	public String getRequestUrl() {
		return String.format(Locale.getDefault(), "%s/circle/getCircleInfo", HttpPathManager.HOST);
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
			// A null or missing result leaves the data unset even though the status is 0.
			if(!json.isNull("result")){
				response.setData(new CircleInfoEntity(json.optJSONObject("result")));
			}
		}
	}

	@Override
	public void setRequestPostValue(List<NameValuePair> nvps) {
		if (!FMWession.getInstance().isLogin()) {
			nvps.add(new BasicNameValuePair("token", FMWession
					.getInstance().getToken()));
		}
		// The value comes from setCircleId, so that setter must run first; the pair is added even
		// if it was never called.
		nvps.add(new BasicNameValuePair("circle_id", circleId));
		
	}

	public void setCircleId(String circleId) {
		this.circleId = circleId;
	}

	
}
