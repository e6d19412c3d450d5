/*
 * Fetches the full list of support plans for the current session token and turns the result_list
 * array into a TableList of ALLGuaranteePlanEntity items. The base AsyncHttpRequest builds the
 * POST from getRequestUrl and setRequestPostValue and hands the reply to parseResponse.
 * parseResponse fills the BaseResponse data only when the status is 0.
 */
package com.prilafen.fmb.mvc.api.http.request.guaranteeplan;

import com.prilafen.fmb.mvc.api.data.ALLGuaranteePlanEntity;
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

public class ALLGuaranteePlanListRequest extends AsyncHttpRequest {

	@Override
	public String getRequestUrl() {
		return String.format(Locale.getDefault(), "%s/userSupportPlan/support_plan_list", HttpPathManager.HOST);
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
		// A non-zero status leaves the response data unset, so callers get no list at all rather
		// than an empty one.
		if (response.getStatus() != 0) {
			return;
		}
		TableList tableList = new TableList();
		// isNull is true both for an absent key and for a JSON null, and in either case an empty
		// TableList is still set as data.
		if (!json.isNull("result_list")) {
			JSONArray jsonArray = json.optJSONArray("result_list");
			int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				tableList.getArrayList().add(new ALLGuaranteePlanEntity(jsonArray.optJSONObject(i)));
			}
		}
		response.setData(tableList);
	}

	@Override
	public void setRequestPostValue(List<NameValuePair> nvps) {
		nvps.add(new BasicNameValuePair("token", FMWession.getInstance().getToken()));
	}

}
