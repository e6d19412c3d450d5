/*
 * Fetches what is linked to one activity from a single endpoint, either its circles or recommended
 * tags. The caller sets the activity id and type, and both go out as post values. The same type
 * field then picks how parseResponse reads the reply. Changing type between sending and parsing
 * would parse the reply as the other entity.
 */
package com.prilafen.fmb.mvc.api.http.request.activitys;

import com.google.gson.Gson;
import com.prilafen.fmb.mvc.api.data.MainActivityCircleEntity;
import com.prilafen.fmb.mvc.api.data.MainActivityTagEntity;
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
 * 活动圈子标签
 */
public class ActivityCircletoTagRequest extends AsyncHttpRequest{
	
	private Logger logger = new Logger(this.getClass().getSimpleName());
	
	private int activityId;
	private int type;
	
	@Override
	public void setRequestPostValue(List<NameValuePair> nvps) {
		nvps.add(new BasicNameValuePair("activityId", activityId+""));
		nvps.add(new BasicNameValuePair("type", type+""));
	}

	@Override
	public String getRequestUrl() {
		return String.format(Locale.getDefault(),
				"%s/exercise/get_activity_relevance_tags", HttpPathManager.HOST);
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
			// Type 1 yields a MainActivityCircleEntity. Any other value, including the default 0,
			// yields a MainActivityTagEntity. ret_code is not checked on either path.
			if (type==1) {
				//查询圈子
				MainActivityCircleEntity mainActivityCircleEntity = new Gson()
				.fromJson(json.toString(), MainActivityCircleEntity.class);
				response.setData(mainActivityCircleEntity);
			}else {
				//推荐标签
				MainActivityTagEntity mainActivityTagEntity = new Gson()
				.fromJson(json.toString(), MainActivityTagEntity.class);
				response.setData(mainActivityTagEntity);
			}
			
		}else {
			// On a non-zero status, data holds the ret_msg String rather than an entity, so
			// readers must check the status before casting.
			response.setData(json.getString("ret_msg"));
		}
	}
	
	public void setType(int type) {
		this.type = type;
	}
	
	public void setActivityId(int activityId) {
		this.activityId = activityId;
	}

}
