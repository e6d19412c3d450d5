/*
 * Loads gift information from /user/gift_info_list without posting any parameters. Gson maps the
 * whole reply onto WhereofEntity, which is kept in a field and also set as the response data.
 */
package com.prilafen.fmb.mvc.api.http.request.user;

import com.google.gson.Gson;
import com.prilafen.fmb.mvc.api.data.WhereofEntity;
import com.prilafen.fmb.mvc.api.http.AsyncHttpRequest;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.manager.HttpPathManager;

import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class UserFBRequest extends AsyncHttpRequest {
	/**
	 * Holds the last parsed reply. It stays null until the first successful parse and is
	 * overwritten on each later one.
	 */
	private WhereofEntity whereofEntity;

	@Override
	public String getRequestUrl() {
		return String.format(Locale.getDefault(),"%s/user/gift_info_list", HttpPathManager.HOST);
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

			Gson gson = new Gson();
			whereofEntity = gson.fromJson(json.toString(), WhereofEntity.class);
			response.setData(whereofEntity);

		}
	}

	@Override
	public void setRequestPostValue(List<NameValuePair> nvps) {
	}

}
