/*
 * Fetches the detail of one plan by id and wraps the result object in a PlanDetailEntity stored as
 * response data. The id given to setPlan_id is read when the POST body is built, so it must be set
 * before the request is sent.
 */
package com.prilafen.fmb.mvc.api.http.request.guaranteeplan;

import com.prilafen.fmb.mvc.api.data.PlanDetailEntity;
import com.prilafen.fmb.mvc.api.http.AsyncHttpRequest;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.manager.HttpPathManager;

import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class PlanDetailRequest extends AsyncHttpRequest {

	private String plan_id;
	
	@Override
	public String getRequestUrl() {
		return String.format(Locale.getDefault(), "%s/userSupportPlan/plan_detail", HttpPathManager.HOST);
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
		// Either a non-zero status or a missing or null result leaves the data unset.
		if (response.getStatus() != 0 || json.isNull("result")) {
			return;
		}
		response.setData(new PlanDetailEntity(json.optJSONObject("result")));
	}

	@Override
	public void setRequestPostValue(List<NameValuePair> nvps) {
		// The field named plan_id goes out under the key planId.
		nvps.add(new BasicNameValuePair("planId", plan_id));
	}
	
	public void setPlan_id(String plan_id){
		this.plan_id = plan_id;
	}
}
