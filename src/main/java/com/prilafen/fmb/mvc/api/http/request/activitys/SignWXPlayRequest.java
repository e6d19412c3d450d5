/*
 * Builds the POST request for a circle-activity unified order and turns the reply into WeChat Pay
 * data. The caller fills the order fields through the setters before the request is sent.
 * setRequestPostValue then copies those fields into form pairs, together with a fresh nonce and
 * the session token. On status 0, parseResponse wraps the "result" object in a WeiXinPayEntity;
 * otherwise it stores the "ret_msg" text, so callers must check the status before casting the
 * data.
 */
package com.prilafen.fmb.mvc.api.http.request.activitys;

import com.prilafen.fmb.mvc.api.data.WeiXinPayEntity;
import com.prilafen.fmb.mvc.api.http.AsyncHttpRequest;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.manager.HttpPathManager;
import com.prilafen.fmb.mvc.api.utils.Logger;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;

import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SignWXPlayRequest extends AsyncHttpRequest {
	/**
	 * trade_type starts as "APP" and has no setter, so every request from this class sends that
	 * value.
	 */
	private String users, content, title, trade_type = "APP";
	private int othter_type, activity_id;
	/**
	 * total_fee is sent as its plain decimal text, e.g. 100 becomes "100". No unit conversion
	 * happens here.
	 */
	private int total_fee;
	private Logger logger = new Logger(getClass().getSimpleName());

	@Override
	public void setRequestPostValue(List<NameValuePair> nvps) {
		nvps.add(new BasicNameValuePair("users", users));
		nvps.add(new BasicNameValuePair("content", content));
		nvps.add(new BasicNameValuePair("title", title));
		nvps.add(new BasicNameValuePair("othter_type", "" + othter_type));
		nvps.add(new BasicNameValuePair("trade_type", "" + trade_type));
		nvps.add(new BasicNameValuePair("activity_id", "" + activity_id));
		// A new nonce is generated on each build: a random UUID with its dashes stripped, which
		// gives 32 hex characters.
		nvps.add(new BasicNameValuePair("nonce_str", UUID.randomUUID()
				.toString().trim().replaceAll("-", "")));
		nvps.add(new BasicNameValuePair("total_fee", "" + total_fee));
		// The token is read from the session singleton when the body is built, not when the
		// setters run.
		nvps.add(new BasicNameValuePair("token", FMWession.getInstance()
				.getToken()));
	}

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
	public void parseResponse(BaseResponse response, JSONObject rspJSON)
			throws JSONException {
		// optJSONObject yields null for a missing or non-object "result", and that null is what
		// reaches the WeiXinPayEntity constructor. On the error branch, getString throws
		// JSONException if "ret_msg" is absent.
		if (response.getStatus() == 0) {
			WeiXinPayEntity entity = new WeiXinPayEntity(
					rspJSON.optJSONObject("result"));
			response.setData(entity);
		} else {
			// 错误返回
			response.setData(rspJSON.getString("ret_msg"));
		}

	}

	public void setTotal_fee(int total_fee) {
		this.total_fee = total_fee;
	}

	public void setUsers(String users) {
		this.users = users;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setOthter_type(int othter_type) {
		this.othter_type = othter_type;
	}

	public void setActivtiyId(int id) {
		this.activity_id = id;
	}

}
