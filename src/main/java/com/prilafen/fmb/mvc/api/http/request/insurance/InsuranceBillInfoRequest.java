/*
 * Loads the bill information of an insurance order by order number and wraps the result object in
 * an InsuranceBillInfoEntity stored as response data. setOrder_num has to run before the POST body
 * is built, since the field is read then.
 */
package com.prilafen.fmb.mvc.api.http.request.insurance;

import com.prilafen.fmb.mvc.api.data.InsuranceBillInfoEntity;
import com.prilafen.fmb.mvc.api.http.AsyncHttpRequest;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.manager.HttpPathManager;

import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class InsuranceBillInfoRequest extends AsyncHttpRequest {

	private String order_num;
	
	@Override
	public String getRequestUrl() {
		return String.format(Locale.getDefault(), "%s/insureBill/get_insureBill_info", HttpPathManager.HOST);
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
		if (response.getStatus() != 0) {
			return;
		}
		// There is no check on result here: whenever the status is 0 a new entity is set, and a
		// missing or non-object result reaches its constructor as null.
		response.setData(new InsuranceBillInfoEntity(json.optJSONObject("result")));
	}

	@Override
	public void setRequestPostValue(List<NameValuePair> nvps) {
		nvps.add(new BasicNameValuePair("order_num", order_num));
	}
	
	public void setOrder_num(String order_num){
		this.order_num = order_num;
	}
}
