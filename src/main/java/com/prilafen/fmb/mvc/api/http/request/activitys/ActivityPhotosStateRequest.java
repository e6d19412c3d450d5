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

/**
 * @Description: 相册状态
 */
public class ActivityPhotosStateRequest extends AsyncHttpRequest{
	
	private Logger logger = new Logger(this.getClass().getSimpleName());
	private int albumId;
	private int status;
	
	public void setAlbumId(int albumId) {
		this.albumId = albumId;
	}
	
	public void setStatus(int status) {
		this.status = status;
	}

	@Override
	public void setRequestPostValue(List<NameValuePair> nvps) {
		// albumId and status are both sent as decimal text, and each is "0" when unset.
		nvps.add(new BasicNameValuePair("albumId", albumId+""));
		nvps.add(new BasicNameValuePair("status", status+""));
	}

	@Override
	public String getRequestUrl() {
		return String.format(Locale.getDefault(),
                "%s/exercise/update_album_status", HttpPathManager.HOST);
	}

	@Override
	public String getAPIVersion() {
		return null;
	}

	@Override
	public boolean getUnifiedAnalyticalStandard() {
		return true;
	}

	/**
	 * With status 0, ret_code goes to data, the boolean result to exData and ret_msg to exData2 (as
	 * the caller reads them); a missing key throws JSONException. A non-zero status stores ret_msg
	 * as the error message.
	 */
	@Override
	public void parseResponse(BaseResponse response, JSONObject json)
			throws JSONException {
		if (response.getStatus() == 0) {
			response.setData(json.getString("ret_code"));
			response.setExData(json.getBoolean("result"));
			response.setExData2(json.getString("ret_msg"));
		}else {
			response.setError_msg(json.getString("ret_msg"));
		}
	}
}
