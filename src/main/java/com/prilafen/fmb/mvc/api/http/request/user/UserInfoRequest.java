/*
 * Loads a user's main-page info from /bill/get_user_main_page_info and returns the result object
 * wrapped in a UserInfoEntity. The pairs for query_type, others_user_id and visit_user_ip are
 * always added, even when the value is null. user_id is optional, and whether the token is sent
 * depends on the session's login state. No data is set when the reply lacks a result.
 */
package com.prilafen.fmb.mvc.api.http.request.user;

import com.prilafen.fmb.mvc.api.data.UserInfoEntity;
import com.prilafen.fmb.mvc.api.http.AsyncHttpRequest;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.manager.HttpPathManager;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;

import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoRequest extends AsyncHttpRequest {
	private String query_type;
	private String user_id;
	private String others_user_id;
	private String visit_user_ip;

	@Override
	public String getRequestUrl() {
		return String.format(Locale.getDefault(),"%s/bill/get_user_main_page_info", HttpPathManager.HOST);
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
			// isNull covers both an absent key and a JSON null; in either case the response data
			// is left as it was.
			if (!json.isNull("result")) {
				UserInfoEntity data = new UserInfoEntity(json.optJSONObject("result"));
				response.setData(data);
			}
		}
	}

	@Override
	public void setRequestPostValue(List<NameValuePair> nvps) {
		if (!FMWession.getInstance().isLogin()) {
			nvps.add(new BasicNameValuePair("token", FMWession.getInstance()
					.getToken()));
		} 
		// StringUtils.isEmpty gates user_id, so a missing id leaves the pair out instead of
		// sending an empty value; the fields added below have no such check.
		if (!StringUtils.isEmpty(user_id)) {
			nvps.add(new BasicNameValuePair("user_id", user_id));
		}
		nvps.add(new BasicNameValuePair("query_type", query_type));
		nvps.add(new BasicNameValuePair("others_user_id", others_user_id));
		nvps.add(new BasicNameValuePair("visit_user_ip", visit_user_ip));
	}

	public void setQuery_type(String query_type) {
		this.query_type = query_type;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setOthers_user_id(String others_user_id) {
		this.others_user_id = others_user_id;
	}

	public void setVisit_user_ip(String visit_user_ip) {
		this.visit_user_ip = visit_user_ip;
	}
}
