/*
 * Saves the current user's collection of one activity. The activity id and the session token from
 * FMWession go out as post values. On a status-0 reply, parseResponse spreads three fields over
 * the response; otherwise it records ret_msg as the error.
 */
package com.prilafen.fmb.mvc.api.http.request.activitys;

import com.prilafen.fmb.mvc.api.http.AsyncHttpRequest;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.manager.HttpPathManager;
import com.prilafen.fmb.mvc.api.utils.Logger;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;

import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 收藏
 */
public class ActivityCollectResuest extends AsyncHttpRequest {
	
	private Logger logger = new Logger(this.getClass().getSimpleName());
	
	/**
	 * Posted as is, so it is 0 if never set.
	 */
	private int activityId;

	public void setActivityId(int activityId) {
		this.activityId = activityId;
	}

	@Override
	public void setRequestPostValue(List<NameValuePair> nvps) {
		nvps.add(new BasicNameValuePair("activityId", activityId+""));
		nvps.add(new BasicNameValuePair("token", FMWession.getInstance().getToken()));
	}

	@Override
	public String getRequestUrl() {
		return String.format(Locale.getDefault(),
                "%s/exercise/save_activity_user_collect", HttpPathManager.HOST);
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
			String ret_code = json.getString("ret_code");
			String ret_msg = json.getString("ret_msg");
			boolean result = json.getBoolean("result");
			// ret_code goes to data as a String, result to exData as a Boolean, and ret_msg to
			// exData2. All three are read before any is stored, so a missing key throws
			// JSONException and leaves the response untouched.
			response.setData(ret_code);
			response.setExData(result);
			response.setExData2(ret_msg);
		} else {
			response.setError_msg(json.getString("ret_msg"));
		}
	}
}
