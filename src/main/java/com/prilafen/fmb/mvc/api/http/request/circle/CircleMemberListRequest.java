/*
 * Pages through a circle's members from circle/v2/circle_member_list. setRequestPostValue sends
 * circle_id, the page number, a page size fixed at 10 and a type; when the session is not logged
 * in it also sends the token and the stored last_date. parseResponse turns result.tag_list into
 * MemberEntity rows and, under the same session condition, stores result.cur_time as the next
 * last_date. The two methods therefore share state through the session, and each reply sets the
 * timestamp the next request carries.
 */
package com.prilafen.fmb.mvc.api.http.request.circle;

import com.prilafen.fmb.mvc.api.data.MemberEntity;
import com.prilafen.fmb.mvc.api.data.TableList;
import com.prilafen.fmb.mvc.api.http.AsyncHttpRequest;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.manager.HttpPathManager;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;

import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CircleMemberListRequest extends AsyncHttpRequest {
	
	private String circle_id;
	/**
	 * Defaults to 1, and setPageNum changes it; page_size has no setter, so every request asks for
	 * 10.
	 */
	private int pageNum = 1;
	private int page_size = 10;
	private int type = 1;
	
	 /**
	 * @param type the type to set
	 */
	public void setType(int type) {
		this.type = type;
	}

	@Override
	public String getRequestUrl() {
		return String.format(Locale.getDefault(), "%s/circle/v2/circle_member_list", HttpPathManager.HOST);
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
			TableList table = new TableList();
			if(!json.isNull("result")){
			// result is an object that wraps both the timestamp and the list.
			JSONObject ojt = json.optJSONObject("result");
				if(!ojt.isNull("cur_time")){
					// cur_time is stored before the list is read, so it is saved even when
					// tag_list is missing.
					if(!FMWession.getInstance().isLogin()){
						FMWession.getInstance().setlastDate(ojt.optString("cur_time", ""));
					}
				}
				if (!ojt.isNull("tag_list")) {

					JSONArray ja = ojt.optJSONArray("tag_list");
					for (int i = 0; i < ja.length(); i++) {
						table.getArrayList().add(
								new MemberEntity(ja.optJSONObject(i)));
					}
					// Data is set only when tag_list is present, so a result holding only cur_time
					// leaves it unset.
					response.setData(table);
		      }
			
			}
		}
	}

	@Override
	public void setRequestPostValue(List<NameValuePair> nvps) {
		if (!FMWession.getInstance().isLogin()) {
			nvps.add(new BasicNameValuePair("token", FMWession
					.getInstance().getToken()));
			// last_date is sent only when a non-empty value has been stored, such as a cur_time
			// saved by an earlier parseResponse.
			if(!StringUtils.isEmpty(FMWession.getInstance()
					.getLastDate())){
				nvps.add(new BasicNameValuePair("last_date", FMWession
						.getInstance().getLastDate()));
			}
		}
		nvps.add(new BasicNameValuePair("circle_id", circle_id));
		nvps.add(new BasicNameValuePair("page_num", String.valueOf(pageNum)));
		nvps.add(new BasicNameValuePair("page_size", String.valueOf(page_size)));
		// type defaults to 1 and is sent as its decimal string.
		nvps.add(new BasicNameValuePair("type", String.valueOf(type)));
		
	}

	public void setCircle_id(String circle_id) {
		this.circle_id = circle_id;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

}
