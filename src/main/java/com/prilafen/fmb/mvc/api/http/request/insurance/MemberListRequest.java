/*
 * Fetches an insurance list for a circle by posting the session token and circle_id to the same
 * insure_list endpoint as InsuranceListRequest, then parses result_list into a TableList of
 * InsuranceListEntity. circle_id must be set before the request is sent, because it is read while
 * the POST body is built.
 */
package com.prilafen.fmb.mvc.api.http.request.insurance;

import com.prilafen.fmb.mvc.api.data.InsuranceListEntity;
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

public class MemberListRequest extends AsyncHttpRequest {

	private String circle_id;
	private int page_num;
	
	@Override
	public String getRequestUrl() {
		return String.format(Locale.getDefault(), "%s/insure/insure_list", HttpPathManager.HOST);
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
		if (response.getStatus() != 0) {
			return;
		}
		TableList tableList = new TableList();
		// An absent or null result_list yields an empty TableList rather than no data, as long as
		// the status is 0.
		if (!json.isNull("result_list")) {
			JSONArray jsonArray = json.optJSONArray("result_list");
			int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				tableList.getArrayList().add(new InsuranceListEntity(jsonArray.optJSONObject(i)));
			}
		}
		
		response.setData(tableList);
	}

	@Override
	public void setRequestPostValue(List<NameValuePair> nvps) {
		nvps.add(new BasicNameValuePair("token", FMWession.getInstance().getToken()));
		// circle_id stays null until setCircle_id runs, and whatever it holds at send time is
		// posted.
		nvps.add(new BasicNameValuePair("circle_id", circle_id));
	}

	public void setCircle_id(String circle_id) {
		this.circle_id = circle_id;
	}

	public void setPage_num(int page_num){
		this.page_num = page_num;
	}
	
}
