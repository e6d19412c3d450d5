/*
 * Posts a single message id, with the stored token, to the comfirm_user_submit path. On status 0
 * the whole response JSON becomes the data, so the caller reads whatever fields it needs from it.
 */
package com.prilafen.fmb.mvc.api.http.request.message;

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

public class MsgComfirmRequest extends AsyncHttpRequest {

	/**
	 * Sent as its decimal string; a request built without setMsg_id posts "0".
	 */
	private int msg_id;

	@Override
	public String getRequestUrl() {
		return String.format(Locale.getDefault(), "%s/message/comfirm_user_submit", HttpPathManager.HOST);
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
			response.setData(jo);
		}
	}

	@Override
	public void setRequestPostValue(List<NameValuePair> data) {
		data.add(new BasicNameValuePair("token", FMWession.getInstance().getToken()));
		// Unlike MsgCacheRequest, no reason field is sent here.
		data.add(new BasicNameValuePair("msg_id", String.valueOf(msg_id)));
	}

	public void setMsg_id(int msg_id) {
		this.msg_id = msg_id;
	}

}
