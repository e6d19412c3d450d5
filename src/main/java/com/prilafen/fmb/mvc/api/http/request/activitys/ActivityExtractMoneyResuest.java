/*
 * Checks the state of an activity's funds-drawing request. The activity id is posted, and
 * parseResponse reduces the reply to one outcome. That outcome is exData set to the result,
 * exData2 set to the server message, or the error message on a non-zero status.
 */
package com.prilafen.fmb.mvc.api.http.request.activitys;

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
 * @Description: 查询活动资金提取状态
 */
public class ActivityExtractMoneyResuest extends AsyncHttpRequest {
	
	private Logger logger = new Logger(this.getClass().getSimpleName());
	
	/**
	 * Posted as is, so it is 0 when unset.
	 */
	private int activity_id;
	
	public void setActivity_id(int activity_id) {
		this.activity_id = activity_id;
	}
	@Override
	public void setRequestPostValue(List<NameValuePair> nvps) {
		nvps.add(new BasicNameValuePair("activity_id", activity_id+""));
	}

	@Override
	public String getRequestUrl() {
		return String.format(Locale.getDefault(),
                "%s/exercise/judge_funds_extract_status", HttpPathManager.HOST);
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
			if ("0".equals(ret_code)) {
				String result = json.getString("result");
				// Only result "5" together with ret_code "0" sets exData. For example, result "2",
				// or ret_code "1", instead puts ret_msg in exData2, so exactly one of the two is
				// filled on a status-0 reply.
				if ("5".equals(result)) {
					response.setExData(result);
				}else {
					response.setExData2(json.getString("ret_msg"));
				}
			}else {
				response.setExData2(json.getString("ret_msg"));
			}
		} else {
			response.setError_msg(json.getString("ret_msg"));
		}
	}
}
