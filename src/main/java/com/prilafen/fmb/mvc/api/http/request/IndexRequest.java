/*
 * Asks for the home page lists and, on status 0, wraps the answer in an IndexListEntity as the
 * response data.
 */
package com.prilafen.fmb.mvc.api.http.request;

import com.prilafen.fmb.mvc.api.data.IndexListEntity;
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

/**
 * 首页列表: the home page's topics (tags), activities and lives, as an IndexListEntity.
 */
public class IndexRequest extends AsyncHttpRequest {

	@Override
	public String getRequestUrl() {
		return String.format(Locale.getDefault(), "%s/index/get_index_list", HttpPathManager.HOST);
	}

	@Override
	public void parseResponse(BaseResponse response, JSONObject json) throws JSONException {
		if (response.getStatus() == 0) {
			// Uses the result object when there is one and otherwise the whole envelope. An answer
			// {"ret_code":"0","result":{...}} gives the entity the inner object, while an answer
			// without result gives it the envelope itself.
			JSONObject result = json.optJSONObject("result");
			response.setData(new IndexListEntity(result != null ? result : json));
		}
	}

	@Override
	public void setRequestPostValue(List<NameValuePair> nvps) {
		if (!FMWession.getInstance().isLogin()) {
			nvps.add(new BasicNameValuePair("token", FMWession.getInstance().getToken()));
		}
	}
}
