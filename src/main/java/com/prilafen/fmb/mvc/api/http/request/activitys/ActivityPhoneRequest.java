/*
 * Fetches the contact details of an activity's staff. The activity id is posted, and a status-0
 * reply is mapped by Gson onto MainActivityPhoneEntity. Any other status puts the ret_msg String
 * itself into data.
 */
package com.prilafen.fmb.mvc.api.http.request.activitys;

import com.google.gson.Gson;
import com.prilafen.fmb.mvc.api.data.MainActivityPhoneEntity;
import com.prilafen.fmb.mvc.api.http.AsyncHttpRequest;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.manager.HttpPathManager;
import com.prilafen.fmb.mvc.api.utils.Logger;

import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取活动工作人员联系方式
 */
public class ActivityPhoneRequest extends AsyncHttpRequest{
	
	private Logger logger = new Logger(this.getClass().getSimpleName());
	/**
	 * Posted as is, so it is 0 if setActivityId is never called.
	 */
	private int activityId;
	
	@Override
	public void setRequestPostValue(List<NameValuePair> nvps) {
		nvps.add(new BasicNameValuePair("activityId", activityId+""));
	}

	@Override
	public String getRequestUrl() {
		return String.format(Locale.getDefault(),
                "%s/exercise/get_activity_staffLink_ways", HttpPathManager.HOST);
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
		// ret_code is not checked, so any status-0 reply becomes an entity. Data then holds either
		// that entity or a String, and callers must check the status before casting.
		if (response.getStatus() == 0) {
			MainActivityPhoneEntity mainActivityPhoneEntity = new Gson()
			.fromJson(json.toString(), MainActivityPhoneEntity.class);
			response.setData(mainActivityPhoneEntity);
		}else {
			response.setData(json.getString("ret_msg"));
		}
	}
	
	public void setActivityId(int activityId) {
		this.activityId = activityId;
	}
}
