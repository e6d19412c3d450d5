/*
 * Requests a page of the activities the current user created and maps the whole reply with Gson.
 * The constructor defaults to page 1 with 20 items, which the setters may override before the body
 * is built. On status 0, the full response JSON, not only a result field, is converted into a
 * UserCraateActivityEntity. Otherwise the data is the "ret_msg" text.
 */
package com.prilafen.fmb.mvc.api.http.request.activitys;

import com.google.gson.Gson;
import com.prilafen.fmb.mvc.api.data.UserCraateActivityEntity;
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

public class UserActivityRequest extends AsyncHttpRequest {
	/**
	 * A state of 0 means "no filter": setRequestPostValue skips the state parameter for it, so
	 * this request cannot filter on the value 0 itself.
	 */
	private int page_size , page_num, state = 0;
	private Logger logger = new Logger(getClass().getSimpleName());

	public UserActivityRequest() {
		page_num = 1;
		page_size = 20;
	}

	@Override
	public void setRequestPostValue(List<NameValuePair> nvps) {
		nvps.add(new BasicNameValuePair("token", FMWession.getInstance()
				.getToken()));
		if (state != 0)
			nvps.add(new BasicNameValuePair("state", "" + state));
		nvps.add(new BasicNameValuePair("page_num", "" + page_num));
		nvps.add(new BasicNameValuePair("page_size", "" + page_size));
	}

	@Override
	public String getRequestUrl() {
		return String.format(Locale.getDefault(), "%s/exercise/get_myCreate_activity_list", HttpPathManager.HOST);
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
		if (response.getStatus() == 0) {
			Gson gson = new Gson();

			// The JSONObject is serialized back to text so that Gson can bind it, matching fields
			// by the UserCraateActivityEntity class.
			UserCraateActivityEntity createActivityEntity = gson.fromJson(
					rspJSON.toString(), UserCraateActivityEntity.class);
			response.setData(createActivityEntity);
		} else {
			// getString throws JSONException if "ret_msg" is absent, so a failure reply without it
			// escapes parseResponse as an exception.
			response.setData(rspJSON.getString("ret_msg"));
		}

	}

	public void setPage_size(int page_size) {
		this.page_size = page_size;
	}

	public void setPage_num(int page_num) {
		this.page_num = page_num;
	}

	public void setState(int state) {
		this.state = state;
	}
}
