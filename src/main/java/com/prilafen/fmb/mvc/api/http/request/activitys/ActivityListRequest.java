/*
 * Fetches one page of the activity list with optional filters. The setters fill the filter fields.
 * setRequestPostValue always posts page_size and page_num, and adds each other filter only when it
 * is set. parseResponse maps a successful reply onto MainActivityListEntity.
 */
package com.prilafen.fmb.mvc.api.http.request.activitys;

import com.google.gson.Gson;
import com.prilafen.fmb.mvc.api.data.MainActivityListEntity;
import com.prilafen.fmb.mvc.api.http.AsyncHttpRequest;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.manager.HttpPathManager;
import com.prilafen.fmb.mvc.api.utils.Logger;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;

import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:活动列表
 */
public class ActivityListRequest extends AsyncHttpRequest{
	
	private Logger logger = new Logger(this.getClass().getSimpleName());
	
	/**
	 * 规定返回数目
	 */
	private int page_size = 20;
	
	/**
	 * 活动状态
	 */
	private int activityState;
	
	/**
	 * 页数
	 */
	private int page_num;
	
	/**
	 * 时间排序
	 */
	private int activityTime;
	
	/**
	 * 圈子ID
	 */
	private int groupId;
	
	/**
	 * 活动分类 id
	 */
	private int activityType = 0;

	
	/**
	 * 城市代码
	 */
	private String activityCityCode;
	/**
	 * 为 1 时附带用户 token
	 */
	private int type ;
	/**
	 * 用户登录成功后的用户 token
	 */
	private String token;
	

	@Override
	public void setRequestPostValue(List<NameValuePair> nvps) {
		// Posted every time, as 20 unless setPage_size changed it.
		nvps.add(new BasicNameValuePair("page_size", page_size+""));
		// Each int filter treats 0 as unset and is left out of the post. For example,
		// activityState 2 posts "2" while activityState 0 posts nothing, so a filter value of 0
		// can never be sent.
		if (activityState != 0) {
			nvps.add(new BasicNameValuePair("activityState", activityState+""));
		}
		// Posted even when left at its default of 0.
		nvps.add(new BasicNameValuePair("page_num", page_num+""));
		
		if (activityTime != 0) {
			nvps.add(new BasicNameValuePair("activityTime", activityTime+""));
		}
		
		if (groupId != 0) {
			nvps.add(new BasicNameValuePair("groupId", groupId+""));
		}
		
		if (activityType != 0) {
			nvps.add(new BasicNameValuePair("activityType", activityType+""));
		}
		
		// The city code is left out whenever StringUtils.isEmpty judges it empty.
		if (!StringUtils.isEmpty(activityCityCode)) {
			nvps.add(new BasicNameValuePair("activityCityCode", activityCityCode+""));
		}
		// Only type 1 adds the token, which is read from the FMWession session when the post
		// values are built.
		if (type == 1) {
			nvps.add(new BasicNameValuePair("token", FMWession.getInstance().getToken()));
		}

	}

	@Override
	public String getRequestUrl() {
		return String.format(Locale.getDefault(),
                "%s/exercise/get_activity_list", HttpPathManager.HOST);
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
			String ret_code = json.getString("ret_code");
			// A status-0 reply with a ret_code other than "0" sets no data, while a non-zero
			// status stores ret_msg as data. So data may be an entity, a String or unset.
			if ("0".equals(ret_code)) {
				MainActivityListEntity mainActivityListEntity = new Gson()
				.fromJson(json.toString(), MainActivityListEntity.class);
				response.setData(mainActivityListEntity);
			}
		}else {
			response.setData(json.getString("ret_msg"));
		}
	}

	public void setActivityCityCode(String activityCityCode) {
		this.activityCityCode = activityCityCode;
	}

	public void setActivityType(int activityType) {
		this.activityType = activityType;
	}

	public void setActivityState(int activityState) {
		this.activityState = activityState;
	}
	
	public void setActivityTime(int activityTime) {
		this.activityTime = activityTime;
	}
	
	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}
	
	public void setPage_num(int page_num) {
		this.page_num = page_num;
	}
	
	public void setPage_size(int page_size) {
		this.page_size = page_size;
	}
	
	/**
	 * Only the value 1 has an effect, in setRequestPostValue.
	 */
	public void setType(int Type) {
		type = Type;
	}
}
