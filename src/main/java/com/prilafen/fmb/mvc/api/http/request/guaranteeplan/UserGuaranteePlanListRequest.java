/*
 * Fetches the plans the signed-in user has joined, together with summary counters. parseResponse
 * splits the result object into two outputs: the plans array becomes a TableList of PlanEntity set
 * as data, and the top-level counters go into a UserGuaranteePlanEntity set as extra data. Both
 * are set together, and only when the status is 0 and result is present.
 */
package com.prilafen.fmb.mvc.api.http.request.guaranteeplan;

import com.prilafen.fmb.mvc.api.data.PlanEntity;
import com.prilafen.fmb.mvc.api.data.TableList;
import com.prilafen.fmb.mvc.api.data.UserGuaranteePlanEntity;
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

public class UserGuaranteePlanListRequest extends AsyncHttpRequest {

	@Override
	public String getRequestUrl() {
		return String.format(Locale.getDefault(), "%s/userEachHelp/join_support_plan_info", HttpPathManager.HOST);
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
		// Unlike the other list requests here, a missing result leaves both data and extra data
		// unset instead of setting an empty list.
		if (!json.isNull("result")) {
			JSONObject resultObj = json.optJSONObject("result");
			UserGuaranteePlanEntity userPlan = new UserGuaranteePlanEntity();
			// Absent counters default to 0 and an absent day count defaults to the empty string.
			userPlan.setSet_sponsorship(resultObj.optInt("set_sponsorship", 0));
			userPlan.setGet_sponsorship(resultObj.optInt("get_sponsorship", 0));
			userPlan.setJoin_plan_day_count(resultObj.optString("join_plan_day_count", ""));
			
			// A missing or null plans array still yields an empty list next to the summary.
			if(!resultObj.isNull("plans")){
				JSONArray planArray = resultObj.optJSONArray("plans");
				int length = planArray.length();
				for (int i = 0; i < length; i++) {
					tableList.getArrayList().add(new PlanEntity(planArray.optJSONObject(i)));
				}
			}
			
			response.setData(tableList);
			response.setExData(userPlan);
		}
	}

	@Override
	public void setRequestPostValue(List<NameValuePair> nvps) {
		nvps.add(new BasicNameValuePair("token", FMWession.getInstance().getToken()));
		// isExit is always sent as the literal text false.
		nvps.add(new BasicNameValuePair("isExit","false"));
	}

}
