/*
 * Loads one page of entries and wraps each in a MsgNoticeV2Entity, the same type
 * MsgNoticeListRequest uses. The URL is the host followed by a fixed suffix. The page number comes
 * from setPage_num and the page size stays 10. On status 0 with a present result_list, the entries
 * are stored as a TableList in server order.
 */
package com.prilafen.fmb.mvc.api.http.request.message;

import com.prilafen.fmb.mvc.api.data.MsgNoticeV2Entity;
import com.prilafen.fmb.mvc.api.data.TableList;
import com.prilafen.fmb.mvc.api.http.AsyncHttpRequest;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.manager.HttpPathManager;
import com.prilafen.fmb.mvc.api.utils.Logger;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;

import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 赠送列表 */
public class MsgGiftListRequest extends AsyncHttpRequest {
	
	/**
	 * Tagged with the class's simple name, so its log lines identify this request type.
	 */
	private Logger logger = new Logger(getClass().getSimpleName());
	
	private int page_num = 1;
	private int page_size = 10;

	@Override
	public String getRequestUrl() {
		return String.format(Locale.getDefault(), "%s 未知", HttpPathManager.HOST);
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
		// Logs the raw response before the status check, so non-zero-status responses are logged
		// as well.
		logger.d(jo.toString());
		if (response.getStatus() == 0) {
			if(!jo.isNull("result_list")){
				TableList tableList = new TableList();
				JSONArray ja = jo.optJSONArray("result_list");
				for (int i = 0; i < ja.length(); i++) {
					MsgNoticeV2Entity entity = new MsgNoticeV2Entity(ja.optJSONObject(i));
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
	}

	/**
	 * E.g. setPage_num(2) makes the next post send page_num=2 and page_size=10.
	 */
	public void setPage_num(int page_num) {
		this.page_num = page_num;
	}

}
