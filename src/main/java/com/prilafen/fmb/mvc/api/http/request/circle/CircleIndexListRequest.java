/*
 * Loads the circle list from circle_list, sending no parameter except the token, which is added
 * only when isLogin() returns false. On status 0, each element of result_list becomes a
 * CircleEntity in a TableList. That list is set as the response data, keeping the server's order.
 */
package com.prilafen.fmb.mvc.api.http.request.circle;

import com.prilafen.fmb.mvc.api.data.CircleEntity;
import com.prilafen.fmb.mvc.api.data.TableList;
import com.prilafen.fmb.mvc.api.http.AsyncHttpRequest;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.manager.HttpPathManager;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;

import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CircleIndexListRequest extends AsyncHttpRequest {

	@Override
	public String getRequestUrl() {
		return String.format(Locale.getDefault(), "%s/circle/circle_list", HttpPathManager.HOST);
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
			TableList table = new TableList();
			// If result_list is null or absent, the TableList built above is discarded and no data
			// is set; an empty array still sets an empty list.
			if(!json.isNull("result_list")){
				JSONArray ja = json.optJSONArray("result_list");
				for(int i=0;i<ja.length();i++){
					table.getArrayList().add(new CircleEntity(ja.optJSONObject(i)));
				}
				// The data is set only after the loop ends, so callers never see a half-filled
				// list.
				response.setData(table);
			}
			
		}
	}

	

	@Override
	public void setRequestPostValue(List<NameValuePair> nvps) {
		if (!FMWession.getInstance().isLogin()) {
			nvps.add(new BasicNameValuePair("token", FMWession
					.getInstance().getToken()));
		}
	}
}
