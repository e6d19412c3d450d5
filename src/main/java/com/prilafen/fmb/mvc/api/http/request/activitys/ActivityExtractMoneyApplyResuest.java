/*
 * Submits an application to draw money from an activity's funds. The three setters fill the id,
 * amount and reason, which setRequestPostValue posts together with the session token. On a
 * status-0 reply, parseResponse passes back ret_code and ret_msg; otherwise it passes back only
 * the error message.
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
 * 提交活动资金提取申请
 */
public class ActivityExtractMoneyApplyResuest extends AsyncHttpRequest {

	private Logger logger = new Logger(this.getClass().getSimpleName());

	private int activity_id;
	/**
	 * Kept as text, so the amount is posted exactly as the caller formats it.
	 */
	private String funds_sum;
	private String apply_reason;

	public void setActivity_id(int activity_id) {
		this.activity_id = activity_id;
	}

	public void setApply_reason(String apply_reason) {
		this.apply_reason = apply_reason;
	}

	public void setFunds_sum(String funds_sum) {
		this.funds_sum = funds_sum;
	}

	@Override
	public void setRequestPostValue(List<NameValuePair> nvps) {
		nvps.add(new BasicNameValuePair("activity_id", activity_id + ""));
		// Concatenating with "" turns an unset funds_sum or apply_reason into the text "null", and
		// that text is what gets posted. The int id becomes "0" when unset.
		nvps.add(new BasicNameValuePair("funds_sum", funds_sum + ""));
		nvps.add(new BasicNameValuePair("apply_reason", apply_reason + ""));
		nvps.add(new BasicNameValuePair("token", FMWession.getInstance().getToken() + ""));
	}

	@Override
	public String getRequestUrl() {
		return String.format(Locale.getDefault(),
				"%s/exercise/add_activity_funds_extract_apply", HttpPathManager.HOST);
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
			// The caller decides success from this ret_code string, and ret_msg is stored
			// alongside it whatever the code is.
			response.setData(ret_code);
			response.setExData2(json.getString("ret_msg"));
		} else {
			response.setError_msg(json.getString("ret_msg"));
		}
	}
}
