/*
 * Posts an album id and an optional status to update an album's status, then unpacks the reply
 * into three response slots. On status 0, the data holds ret_code as text, exData holds the
 * boolean result, and exData2 holds ret_msg. On failure, only the ret_msg text is stored.
 */
package com.prilafen.fmb.mvc.api.http.request.activitys;

import com.prilafen.fmb.mvc.api.http.AsyncHttpRequest;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.manager.HttpPathManager;
import com.prilafen.fmb.mvc.api.utils.Logger;

import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class UpDataAlbumStateRequest extends AsyncHttpRequest {
	private int albumId;
	private int status;
	private Logger logger = new Logger(getClass().getSimpleName());

	@Override
	public void setRequestPostValue(List<NameValuePair> nvps) {
		nvps.add(new BasicNameValuePair("albumId", "" + albumId));
		// Zero doubles as "not set": a status of 0 is never sent, so this request cannot pass an
		// explicit 0 to the server.
		if (status != 0)
			nvps.add(new BasicNameValuePair("status", "" + status));
	}

	@Override
	public String getRequestUrl() {
		return String.format(Locale.getDefault(), "%s/exercise/update_album_status", HttpPathManager.HOST);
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
			// getString and getBoolean throw JSONException when a key is missing, so all three
			// keys must be present for success parsing to finish.
			String json = rspJSON.getString("ret_code");
			String ret_msg = rspJSON.getString("ret_msg");
			boolean result = rspJSON.getBoolean("result");
			response.setData(json);//返回code
			response.setExData(result);//返回result
			response.setExData2(ret_msg);//返回ret_msg
		}else{
			response.setData(rspJSON.getString("ret_msg"));
		}

	}

	public void setAlbumId(int albumId) {
		this.albumId = albumId;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
