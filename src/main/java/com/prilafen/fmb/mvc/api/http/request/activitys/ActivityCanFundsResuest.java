/*
 * Asks the server how much money one activity can still draw on. The caller sets the activity id,
 * and setRequestPostValue posts it as activity_id. parseResponse turns a reply with status 0 and
 * ret_code "0" into a FundMoneyEntity; any other reply leaves only a message.
 */
package com.prilafen.fmb.mvc.api.http.request.activitys;

import com.google.gson.Gson;
import com.prilafen.fmb.mvc.api.data.FundMoneyEntity;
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
 * 获取活动可提取资金
 */
public class ActivityCanFundsResuest extends AsyncHttpRequest {
	
	private Logger logger = new Logger(this.getClass().getSimpleName());
	
	/**
	 * Posted as is, so the post carries 0 if setActivityId is never called.
	 */
	private int activity_id;

	public void setActivityId(int activityId) {
		this.activity_id = activityId;
	}

	@Override
	public void setRequestPostValue(List<NameValuePair> nvps) {
		nvps.add(new BasicNameValuePair("activity_id", activity_id + ""));
	}

	@Override
	public String getRequestUrl() {
		return String.format(Locale.getDefault(),
                "%s/exercise/get_activity_can_used_funds", HttpPathManager.HOST);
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
		// Both ret_code and ret_msg are read with getString before the branch. A status-0 reply
		// missing either key throws JSONException before any data is set.
		if (response.getStatus() == 0) {
			String ret_code = json.getString("ret_code");
			String ret_msg = json.getString("ret_msg");
			if ("0".equals(ret_code)) {
				// Gson maps the text of the whole reply object, so FundMoneyEntity's fields are
				// matched against the top-level keys.
				FundMoneyEntity fundMoneyEntity = new Gson().fromJson(json.toString(), FundMoneyEntity.class);
				response.setData(fundMoneyEntity);
			}else {
				response.setExData2(ret_msg);
			}
		} else {
			response.setError_msg(json.getString("ret_msg"));
		}
	}
}
