/*
 * Loads one page of entries from mine_bill_like and wraps each in a MsgCollectEntity. It posts the
 * same fields as MsgPraiseListRequest: token, page number from setPage_num, page size 10 and
 * total_flag "0". Only the URL path differs. On status 0 with a present result_list, parseResponse
 * stores a TableList in server order as the data; otherwise it leaves the data unset.
 */
package com.prilafen.fmb.mvc.api.http.request.message;

import com.prilafen.fmb.mvc.api.data.MsgCollectEntity;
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

/** 赞列表 */
public class MsgPraiseListRequestV2 extends AsyncHttpRequest {

	/**
	 * E.g. setPage_num(4) posts page_num=4 with page_size=10.
	 */
	private int page_num = 1;
	private int page_size = 10;

	@Override
	public String getRequestUrl() {
		return String.format(Locale.getDefault(), "%s/bill/mine_bill_like", HttpPathManager.HOST);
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
	public void parseResponse(BaseResponse response, JSONObject jo) throws JSONException {
		if (response.getStatus() == 0) {
			// A missing result_list leaves the data unset, while an empty array yields an empty
			// TableList.
			if(!jo.isNull("result_list")){
				TableList tableList = new TableList();
				JSONArray ja = jo.optJSONArray("result_list");
				for (int i = 0; i < ja.length(); i++) {
					MsgCollectEntity entity = new MsgCollectEntity(ja.optJSONObject(i));
					tableList.getArrayList().add(entity);
				}
				
				
				response.setData(tableList);
			}
		}
	}

	@Override
	public void setRequestPostValue(List<NameValuePair> data) {
		data.add(new BasicNameValuePair("token", FMWession.getInstance().getToken()));
		data.add(new BasicNameValuePair("page_num", String.valueOf(page_num)));
		data.add(new BasicNameValuePair("page_size", String.valueOf(page_size)));
		// Fixed as "0" on every call; there is no setter for it.
		data.add(new BasicNameValuePair("total_flag", "0"));
	}

	public void setPage_num(int page_num) {
		this.page_num = page_num;
	}

}
