/*
 * Requests one page of a user's bills from /bill/get_user_bill_list, posting query_type, user_id,
 * page_size and page_num in that order. Paging starts at page 1 with 10 rows unless the setters
 * change it, so a caller that walks through pages raises page_num between requests. Each
 * result_list element is wrapped in a UserDetailEntity, and the elements are gathered into a
 * TableList that is set as the response data.
 */
package com.prilafen.fmb.mvc.api.http.request.user;

import com.prilafen.fmb.mvc.api.data.TableList;
import com.prilafen.fmb.mvc.api.data.UserDetailEntity;
import com.prilafen.fmb.mvc.api.http.AsyncHttpRequest;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.manager.HttpPathManager;

import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserBillListRequest extends AsyncHttpRequest {
	private String user_id;
	private String query_type;
	/**
	 * These defaults apply when setPage_num or setPage_size is never called.
	 */
	private int page_num = 1;
	private int page_size = 10;

	@Override
	public String getRequestUrl() {
		return String.format(Locale.getDefault(),"%s/bill/get_user_bill_list", HttpPathManager.HOST);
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

			TableList tableList = new TableList();
			// An absent or null result_list skips setData entirely, so callers must treat missing
			// data as no page rather than as an empty one; an empty array gives an empty
			// TableList.
			if (!json.isNull("result_list")) {
				JSONArray array = json.optJSONArray("result_list");
				for (int i = 0, len = array.length(); i < len; i++) {
					UserDetailEntity data = new UserDetailEntity(
							array.optJSONObject(i));
					tableList.getArrayList().add(data);
				}
				response.setData(tableList);
			}
		}
	}

	@Override
	public void setRequestPostValue(List<NameValuePair> nvps) {
		nvps.add(new BasicNameValuePair("query_type", query_type));
		nvps.add(new BasicNameValuePair("user_id", user_id));
		// String.valueOf converts the ints, so the default page_size of 10 is sent as "10".
		nvps.add(new BasicNameValuePair("page_size",String.valueOf(page_size)));
		nvps.add(new BasicNameValuePair("page_num", String.valueOf(page_num)));
	}

	public void setPage_num(int page_num) {
		this.page_num = page_num;
	}

	public void setPage_size(int page_size) {
		this.page_size = page_size;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setQuery_type(String query_type) {
		this.query_type = query_type;
	}


}
