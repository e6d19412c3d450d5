/*
 * Posts the banner place as the field type. On status 0 it turns each element of result_list into
 * a PictureBrowsInfo inside a TableList, which becomes the response data.
 */
package com.prilafen.fmb.mvc.api.http.request;

import com.prilafen.fmb.mvc.api.data.TableList;
import com.prilafen.fmb.mvc.api.http.AsyncHttpRequest;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.manager.HttpPathManager;
import com.prilafen.fmb.mvc.widget.picturebrows.PictureBrowsInfo;

import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 轮播图: the banners of one place (type), as a TableList of PictureBrowsInfo.
 */
public class AdvertisementListRequest extends AsyncHttpRequest {

	/**
	 * Stays 0 when setType is never called, and 0 is then posted.
	 */
	private int type;

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public String getRequestUrl() {
		return String.format(Locale.getDefault(), "%s/advertisement/get_advertisement_list", HttpPathManager.HOST);
	}

	@Override
	public void parseResponse(BaseResponse response, JSONObject json) throws JSONException {
		// json is non-null here because the unified standard is on, so parsing runs only on a JSON
		// answer; with no result_list the data stays null.
		if (response.getStatus() == 0 && !json.isNull("result_list")) {
			TableList tableList = new TableList();
			JSONArray array = json.optJSONArray("result_list");
			// A result_list of three objects, for example, yields a TableList of three entries in
			// server order.
			for (int i = 0; i < array.length(); i++) {
				tableList.getArrayList().add(new PictureBrowsInfo(array.optJSONObject(i)));
			}
			response.setData(tableList);
		}
	}

	@Override
	public void setRequestPostValue(List<NameValuePair> nvps) {
		nvps.add(new BasicNameValuePair("type", String.valueOf(type)));
	}
}
