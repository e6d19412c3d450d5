/*
 * Posts the installed version name and a device type. On status 0 with a non-null result, Gson
 * maps the whole envelope onto a CheckUpdateEntity, which becomes the response data.
 */
package com.prilafen.fmb.mvc.api.http.request;

import com.google.gson.Gson;
import com.prilafen.fmb.FMBApplication;
import com.prilafen.fmb.mvc.api.data.CheckUpdateEntity;
import com.prilafen.fmb.mvc.api.http.AsyncHttpRequest;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.manager.HttpPathManager;
import com.prilafen.fmb.mvc.utils.Utils;

import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 版本检查: sends this app's version; status 0 (with a CheckUpdateEntity) only when there is a
 * newer one.
 */
public class UpdateRequest extends AsyncHttpRequest {

	@Override
	public String getRequestUrl() {
		return String.format(Locale.getDefault(), "%s/app/check_version", HttpPathManager.HOST);
	}

	@Override
	public void parseResponse(BaseResponse response, JSONObject json) throws JSONException {
		// The whole JSON text goes to Gson, not just result, so CheckUpdateEntity mirrors the
		// envelope; a missing or null result leaves the data null.
		if (response.getStatus() == 0 && !json.isNull("result")) {
			response.setData(new Gson().fromJson(json.toString(), CheckUpdateEntity.class));
		}
	}

	@Override
	public void setRequestPostValue(List<NameValuePair> nvps) {
		// The version name comes from Utils.getVersionName on the application context.
		nvps.add(new BasicNameValuePair("version_num", Utils.getVersionName(FMBApplication.getContext())));
		nvps.add(new BasicNameValuePair("device_type", "2"));
	}
}
