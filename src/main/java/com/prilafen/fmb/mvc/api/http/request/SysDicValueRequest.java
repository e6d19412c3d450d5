package com.prilafen.fmb.mvc.api.http.request;

import com.prilafen.fmb.mvc.api.http.AsyncHttpRequest;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.manager.HttpPathManager;

import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统参数: the value (text) of one system setting, by its key.
 */
public class SysDicValueRequest extends AsyncHttpRequest {

	private String system_key;

	public void setSystem_key(String system_key) {
		this.system_key = system_key;
	}

	@Override
	public String getRequestUrl() {
		return String.format(Locale.getDefault(), "%s/sys_dic/get_sys_dic_value", HttpPathManager.HOST);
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
	public void parseResponse(BaseResponse response, JSONObject json) throws JSONException {
		if (response.getStatus() == 0) {
			JSONObject result = json.optJSONObject("result");
			if (result != null) {
				response.setData(result.optString("system_value", ""));
			}
		}
	}

	@Override
	public void setRequestPostValue(List<NameValuePair> nvps) {
		nvps.add(new BasicNameValuePair("system_key", system_key));
	}
}
