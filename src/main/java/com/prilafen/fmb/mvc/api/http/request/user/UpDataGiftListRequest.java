/*
 * Fetches one page of the user's new gift entries from /user/new_gift_info_list, sending the
 * session token, a page number and a fixed page size of 20. Gson maps the reply onto
 * UpDataMesGiftListEntity, and its result list is copied into a TableList that becomes the
 * response data. Call setPage_num before sending; otherwise page_num keeps the int default of 0.
 */
package com.prilafen.fmb.mvc.api.http.request.user;

import com.google.gson.Gson;
import com.prilafen.fmb.mvc.api.data.TableList;
import com.prilafen.fmb.mvc.api.data.UpDataMesGiftListEntity;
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

public class UpDataGiftListRequest extends AsyncHttpRequest {
	private int page_num;

	@Override
	public String getRequestUrl() {
		return String.format(Locale.getDefault(),"%s/user/new_gift_info_list", HttpPathManager.HOST);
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
			Gson gson = new Gson();
			UpDataMesGiftListEntity upDataMesGiftListEntity = gson.fromJson(json.toString(), UpDataMesGiftListEntity.class);
			// A missing result list is replaced by an empty list, so addAll never receives null
			// and the caller still gets an empty TableList rather than no data.
			tableList.getArrayList().addAll(upDataMesGiftListEntity.getResult_list() == null ?  new ArrayList() : upDataMesGiftListEntity.getResult_list());
			response.setData(tableList);
		}
	}

	@Override
	public void setRequestPostValue(List<NameValuePair> nvps) {
		nvps.add(new BasicNameValuePair("token", FMWession.getInstance()
				.getToken()));
		// Concatenating with an empty string turns the page number into text, so 3 is sent as "3".
		nvps.add(new BasicNameValuePair("page_num", ""+page_num));
		nvps.add(new BasicNameValuePair("page_size", "20"));

	}

	public void setPage_num(int page_num) {
		this.page_num = page_num;
	}
}
