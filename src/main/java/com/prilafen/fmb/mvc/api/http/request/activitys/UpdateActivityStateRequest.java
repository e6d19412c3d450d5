/*
 * Posts an activity id, a state and an optional cause to change an activity's state, then unpacks
 * the reply. Unlike the album update, state is always sent, even when it is 0. cause is dropped
 * when StringUtils.isEmpty reports it empty. On status 0, ret_code, result and ret_msg go to data,
 * exData and exData2. On failure, the data is the response's own error message rather than a field
 * read from the JSON.
 */
package com.prilafen.fmb.mvc.api.http.request.activitys;

import com.prilafen.fmb.mvc.api.http.AsyncHttpRequest;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.manager.HttpPathManager;
import com.prilafen.fmb.mvc.api.utils.Logger;
import com.prilafen.fmb.mvc.utils.StringUtils;

import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateActivityStateRequest extends AsyncHttpRequest {
	private int activityId, state;
	private Logger logger = new Logger(getClass().getSimpleName());
	/**
	 * cause is public as well as settable, so it can be assigned directly before the body is
	 * built.
	 */
	public String cause;

	public void setCause(String cause) {
		this.cause = cause;
	}

	@Override
	public void setRequestPostValue(List<NameValuePair> nvps) {
		nvps.add(new BasicNameValuePair("activityId", "" + activityId));
		nvps.add(new BasicNameValuePair("state", "" + state));
		if (!StringUtils.isEmpty(cause))
			nvps.add(new BasicNameValuePair("cause", "" + cause));
	}

	@Override
	public String getRequestUrl() {
		return String.format(Locale.getDefault(), "%s/exercise/update_activity_state", HttpPathManager.HOST);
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
	public void parseResponse(BaseResponse response, JSONObject rspJSON) throws JSONException {
		if (response.getStatus() == 0) {
			// All three keys are required here; a missing one throws JSONException out of
			// parseResponse.
			String json = rspJSON.getString("ret_code");
			boolean result = rspJSON.getBoolean("result");
			String ret_msg = rspJSON.getString("ret_msg");
			response.setData(json);
			response.setExData(result);
			response.setExData2("" + ret_msg);
		} else {
			response.setData(response.getError_msg());
		}

	}

	public void setActivityId(int activityId) {
		this.activityId = activityId;
	}

	public void setState(int state) {
		this.state = state;
	}

}
