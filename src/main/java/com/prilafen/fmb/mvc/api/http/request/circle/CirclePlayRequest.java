/*
 * Creates an order to pay for a circle activity through circle_activity_unified_order. Callers set
 * the activity id, amount, other type, title and content. setRequestPostValue adds the session
 * token, a fresh nonce and trade_type APP. On status 0, the result object is wrapped in a
 * WeiXinPayEntity as the response data.
 */
package com.prilafen.fmb.mvc.api.http.request.circle;

import com.prilafen.fmb.mvc.api.data.WeiXinPayEntity;
import com.prilafen.fmb.mvc.api.http.AsyncHttpRequest;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.manager.HttpPathManager;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;

import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class CirclePlayRequest extends AsyncHttpRequest {
	
	private String total_fee;
	/**
	 * Fixed at APP; no setter changes it.
	 */
	private String trade_type = "APP";
	private String othter_type;
	private String title;
	private String content;
	private int activity_id;

	

	@Override
	public String getRequestUrl() {
		return String.format(Locale.getDefault(), "%s/activity/circle_activity_unified_order", HttpPathManager.HOST);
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
			// There is no isNull check here, so the entity is built from whatever optJSONObject
			// returns for result.
			response.setData(new WeiXinPayEntity(json.optJSONObject("result")));
		}
	}

	@Override
	public void setRequestPostValue(List<NameValuePair> nvps) {
		nvps.add(new BasicNameValuePair("token", FMWession
				.getInstance().getToken()));
		nvps.add(new BasicNameValuePair("activity_id", String
				.valueOf(activity_id)));
		// A new random UUID is made each time the form is built; with its hyphens removed it
		// leaves 32 hex characters, so a form built again gets a different nonce.
		nvps.add(new BasicNameValuePair("nonce_str", UUID.randomUUID()
				.toString().trim().replaceAll("-", "")));
		// total_fee holds the cents string made by setTotal_fee and stays null until that setter
		// runs.
		nvps.add(new BasicNameValuePair("total_fee", total_fee));
		nvps.add(new BasicNameValuePair("trade_type", trade_type));
		nvps.add(new BasicNameValuePair("othter_type", othter_type));
		nvps.add(new BasicNameValuePair("title", title));
		nvps.add(new BasicNameValuePair("content", content));

	}

	public void setActivity_id(int activity_id) {
		this.activity_id = activity_id;
	}

	public void setTotal_fee(double total_fee) {
		// amount in cents, rounded so that e.g. 0.29 gives 29
		int cents = (int) Math.round(total_fee*100);
		this.total_fee = String.valueOf(cents);
	}

	

	public void setOthter_type(String othter_type) {
		this.othter_type = othter_type;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
