/*
 * Loads the details of one activity. The activity id is posted, and the session token is added
 * depending on the session's login state. A status-0 reply is mapped wholesale by Gson onto
 * MainDetailActivityListEntity, and any other status leaves only the error message.
 */
package com.prilafen.fmb.mvc.api.http.request.activitys;

import com.google.gson.Gson;
import com.prilafen.fmb.mvc.api.data.MainDetailActivityListEntity;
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
 * @Description: 活动详情
 */
public class ActivityMainDetailRequest extends AsyncHttpRequest{
	
	private Logger logger = new Logger(this.getClass().getSimpleName());
	/**
	 * Posted as is, so it is 0 if setActivityId is never called.
	 */
	private int activityId;

	
	public void setActivityId(int activityId) {
		this.activityId = activityId;
	}
	@Override
	public void setRequestPostValue(List<NameValuePair> nvps) {
		nvps.add(new BasicNameValuePair("activityId", activityId+""));
		//token 用户登录成功后的用户 token
		if (!FMWession.getInstance().isLogin()) {
			nvps.add(new BasicNameValuePair("token", FMWession.getInstance().getToken()+""));
		}
	}

	@Override
	public String getRequestUrl() {
		return String.format(Locale.getDefault(),
                "%s/exercise/get_activity_detail", HttpPathManager.HOST);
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
		// No ret_code check happens here, so a status-0 reply that reports a server-side failure
		// still becomes an entity, filled with whatever fields Gson can match.
		if (response.getStatus() == 0) {
			// Gson parses the text of the whole reply object, so the entity's fields are matched
			// against top-level keys.
			MainDetailActivityListEntity mainDetailActivityListEntity = new Gson()
			.fromJson(json.toString(), MainDetailActivityListEntity.class);
			response.setData(mainDetailActivityListEntity);
		}else {
			response.setError_msg(json.getString("ret_msg"));
		}
	}
}
