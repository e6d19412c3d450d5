/*
 * Submits a report on an article to the save_billInform_info path. The setters fill the article,
 * type, processing and inform ids, and setRequestPostValue sends them as decimal strings together
 * with the session token. On status 0, the reply's ret_code string becomes the response data.
 */
package com.prilafen.fmb.mvc.api.http.request.circle;

import com.prilafen.fmb.mvc.api.http.AsyncHttpRequest;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.manager.HttpPathManager;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;

import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class CirccleReportRequest extends AsyncHttpRequest {
	private int inform_id;
	
	private int article_id;
	/**
	 * Defaults to 1; the int fields that are never set are sent as 0.
	 */
	private int article_type = 1;
	private int processing;

	@Override
	public String getRequestUrl() {
		return String.format(Locale.getDefault(), "%s/bill/save_billInform_info", HttpPathManager.HOST);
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
			// getString throws JSONException when ret_code is absent, unlike the opt calls used
			// elsewhere, so a status-0 reply without that key ends in an exception rather than
			// empty data.
			response.setData(json.getString("ret_code"));
		}
	}

	@Override
	public void setRequestPostValue(List<NameValuePair> nvps) {
		// Each int is turned into a string by concatenation with an empty string, so an article_id
		// of 42 is sent as "42".
		nvps.add(new BasicNameValuePair("article_id",""+article_id));
		
		// The token is read from the session singleton when the form is built, not when the
		// request object is created.
		nvps.add(new BasicNameValuePair("token", FMWession
				.getInstance().getToken()));
		nvps.add(new BasicNameValuePair("article_type", ""+article_type));
		nvps.add(new BasicNameValuePair("processing", ""+processing));
		nvps.add(new BasicNameValuePair("inform_id", ""+inform_id));
		
	}

	public void setArticle_id(int article_id) {
		this.article_id = article_id;
	}

	public void setArticle_type(int article_type) {
		this.article_type = article_type;
	}

	public void setProcessing(int processing) {
		this.processing = processing;
	}

	public void setInform_id(int inform_id) {
		this.inform_id = inform_id;
	}

	

}
