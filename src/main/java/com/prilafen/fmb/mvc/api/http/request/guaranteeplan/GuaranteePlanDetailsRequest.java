/*
 * Loads one support plan by bill id and wraps the result object in a GuaranteePlanEntity stored as
 * response data. setBillId has to be called before the request is sent, because
 * setRequestPostValue reads the field while the POST body is built.
 */
package com.prilafen.fmb.mvc.api.http.request.guaranteeplan;

import com.prilafen.fmb.mvc.api.data.GuaranteePlanEntity;
import com.prilafen.fmb.mvc.api.http.AsyncHttpRequest;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.manager.HttpPathManager;

import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class GuaranteePlanDetailsRequest extends AsyncHttpRequest {

	/**
	 * Posted under the key billId, and null until setBillId runs.
	 */
	private String billId;
	
	@Override
	public String getRequestUrl() {
		return String.format(Locale.getDefault(), "%s/userSupportPlan/get_support_plan_by_bill_id", HttpPathManager.HOST);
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
		// Either a non-zero status or a missing or null result skips setting data.
		if (response.getStatus() != 0 || json.isNull("result")) {
			return;
		}
		response.setData(new GuaranteePlanEntity(json.optJSONObject("result")));
	}

	@Override
	public void setRequestPostValue(List<NameValuePair> nvps) {
		nvps.add(new BasicNameValuePair("billId", billId));
	}
	
	public void setBillId(String billId){
		this.billId = billId;
	}

}
