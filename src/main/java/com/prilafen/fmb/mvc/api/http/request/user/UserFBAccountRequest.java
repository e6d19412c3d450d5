/*
 * Fetches one page of the user's coin bill history from /account/get_fcion_bill_list with the page
 * number, the session token and a fixed page size of 20. Gson maps the reply onto
 * UserFBAccountEntity, and its ResultListBean rows are copied into a TableList that becomes the
 * response data. Call setPage_num before sending; otherwise page 0 is sent.
 */
package com.prilafen.fmb.mvc.api.http.request.user;

import com.google.gson.Gson;
import com.prilafen.fmb.mvc.api.data.TableList;
import com.prilafen.fmb.mvc.api.data.UserFBAccountEntity;
import com.prilafen.fmb.mvc.api.http.AsyncHttpRequest;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.manager.HttpPathManager;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class UserFBAccountRequest extends AsyncHttpRequest {
	private int page_num;
	@Override
	public String getRequestUrl() {
		return String.format(Locale.getDefault(),"%s/account/get_fcion_bill_list", HttpPathManager.HOST);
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

			Gson gson = new Gson();
			UserFBAccountEntity userFBAccountEntity = gson.fromJson(json.toString(), UserFBAccountEntity.class);
			TableList tableList = new TableList();
			List<UserFBAccountEntity.ResultListBean> result_list;
			// A null result list becomes an empty one, so on success the caller always gets a
			// TableList, possibly with no rows.
			if (userFBAccountEntity.getResult_list() == null){
				result_list = new ArrayList<>();
			}else {
				result_list = userFBAccountEntity.getResult_list();
			}
			tableList.getArrayList().addAll(result_list);
			response.setData(tableList);


		}
	}

	@Override
	public void setRequestPostValue(List<NameValuePair> nvps) {
		nvps.add(new BasicNameValuePair("page_num", ""+page_num));
		// String concatenation sends a null token as the text "null" rather than as a null value.
		nvps.add(new BasicNameValuePair("token", ""+ FMWession.getInstance().getToken()));
		nvps.add(new BasicNameValuePair("page_size", "20"));

	}

	public void setPage_num(int page_num) {
		this.page_num = page_num;
	}
}
