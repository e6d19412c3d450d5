/*
 * Fetches one page of the current user's activity records and turns them into a TableList of
 * UserActivityEntity objects. Callers set the page number and the optional type and time filters.
 * setRequestPostValue adds the session token and the page size, and parseResponse builds the list.
 * When the status is non-zero, or "result_list" is missing or null, no data is set at all.
 */
package com.prilafen.fmb.mvc.api.http.request.activitys;

import com.prilafen.fmb.mvc.api.data.TableList;
import com.prilafen.fmb.mvc.api.data.UserActivityEntity;
import com.prilafen.fmb.mvc.api.http.AsyncHttpRequest;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.manager.HttpPathManager;
import com.prilafen.fmb.mvc.api.utils.Logger;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;

import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserActivityListRequest extends AsyncHttpRequest {
	/**
	 * page_size is fixed at 10 with no setter, and page_num stays 0 until set. type uses -1 to
	 * mean "no filter", so leaving it at -1 omits the parameter.
	 */
	private int page_size = 10, page_num, type = -1;
	private String times;
	private Logger logger = new Logger(getClass().getSimpleName());

	@Override
	public String getRequestUrl() {
		return String.format(Locale.getDefault(), "%s/exercise/get_myActivtiy_record", HttpPathManager.HOST);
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
			if (!rspJSON.isNull("result_list")) {
				TableList tableList = new TableList();
				JSONArray jsonArray = rspJSON.optJSONArray("result_list");
				// Each array element becomes one entity, in order. An element that is not an
				// object is passed to the constructor as null, because optJSONObject returns null
				// for it.
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject json = jsonArray.optJSONObject(i);
					UserActivityEntity entity = new UserActivityEntity(json);
					tableList.getArrayList().add(entity);
				}
				response.setData(tableList);
			}
		}

	}

	@Override
	public void setRequestPostValue(List<NameValuePair> nvps) {
		nvps.add(new BasicNameValuePair("token", FMWession.getInstance().getToken()));
		nvps.add(new BasicNameValuePair("page_size", String.valueOf(page_size)));
		nvps.add(new BasicNameValuePair("page_num", String.valueOf(page_num)));
		if (type != -1)
			nvps.add(new BasicNameValuePair("type", String.valueOf(type)));
		// times is sent only when StringUtils.isEmpty reports it non-empty; otherwise no time
		// filter is sent.
		if (!StringUtils.isEmpty(times))
			nvps.add(new BasicNameValuePair("times", times));
	}

	public void setPage_num(int page_num) {
		this.page_num = page_num;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setTimes(String times) {
		this.times = times;
	}

}
