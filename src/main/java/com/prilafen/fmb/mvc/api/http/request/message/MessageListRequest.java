/*
 * Requests the counts of new comments, likes, notices and gifts, and turns them into one
 * MessageInfo row per caller-supplied label. setArrayList must be called before the response is
 * parsed, because parseResponse walks that array to decide how many rows to build and what to name
 * them. When the status is 0 and result is present, the rows are stored as a TableList in the
 * response data.
 */
package com.prilafen.fmb.mvc.api.http.request.message;

import com.prilafen.fmb.mvc.api.data.MessageInfo;
import com.prilafen.fmb.mvc.api.data.TableList;
import com.prilafen.fmb.mvc.api.http.AsyncHttpRequest;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.manager.HttpPathManager;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;

import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/** 各类新消息数量 */
public class MessageListRequest extends AsyncHttpRequest {

	/**
	 * Row labels in order; a label's position picks which count field it receives.
	 */
	private String[] arrayList;

	@Override
	public String getRequestUrl() {
		return String.format(Locale.getDefault(), "%s/message/new_notice_count", HttpPathManager.HOST);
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
	public void parseResponse(BaseResponse response, JSONObject jo)
			throws JSONException {
		if (response.getStatus() == 0) {
			if(!jo.isNull("result")){
				TableList tableList = new TableList();
				JSONObject json = jo.optJSONObject("result");
					// Example with four labels: row 0 gets new_comment_count, row 1
					// new_like_count, row 2 new_notice_count and row 3 new_gift_count. A fifth
					// label would still get a row, but this switch sets no count for it.
					for (int i = 0; i < arrayList.length; i++) {
						MessageInfo info = new MessageInfo();
						// The index doubles as the row's code, so codes follow label order
						// starting from 0.
						info.setModle_code(i);
						info.setModle_name(arrayList[i]);
						switch (i) {
						case 0:
							info.setMesNum(json.optString("new_comment_count", ""));
							break;
						case 1:
							info.setMesNum(json.optString("new_like_count",""));
							break;
						case 2:
							info.setMesNum(json.optString("new_notice_count", ""));
							break;
						case 3:
							info.setMesNum(json.optString("new_gift_count", ""));
							break;
						}
							// Added after the switch, so every label yields exactly one row, in
							// array order.
							tableList.getArrayList().add(info);
					}
				response.setData(tableList);
			}
		}
	}

	@Override
	public void setRequestPostValue(List<NameValuePair> data) {
		data.add(new BasicNameValuePair("token", FMWession.getInstance().getToken()));
	}

	public void setArrayList(String[] arrayList) {
		this.arrayList = arrayList;
	}
	
	
	
}
