/*
 * Fetches the details of one insurance product by numeric id and stores an InsuranceListEntity
 * built from the result object as response data.
 */
package com.prilafen.fmb.mvc.api.http.request.insurance;

import com.prilafen.fmb.mvc.api.data.InsuranceListEntity;
import com.prilafen.fmb.mvc.api.http.AsyncHttpRequest;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.manager.HttpPathManager;

import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class InsuranceDetailsRequest extends AsyncHttpRequest {

	/**
	 * Defaults to 0 when setId is never called, and is then posted as the text 0.
	 */
	private int id;
	
	@Override
	public String getRequestUrl() {
		return String.format(Locale.getDefault(), "%s/insure/insure_details", HttpPathManager.HOST);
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
		// A status of 0 always sets data; a missing result is handed to the constructor as null.
		response.setData(new InsuranceListEntity(json.optJSONObject("result")));
	}

	@Override
	public void setRequestPostValue(List<NameValuePair> nvps) {
		nvps.add(new BasicNameValuePair("id", String.valueOf(id)));
	}

	public void setId(int id) {
		this.id = id;
	}

}
