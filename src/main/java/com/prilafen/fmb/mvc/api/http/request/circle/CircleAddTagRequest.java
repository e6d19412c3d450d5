/*
 * Loads the tag list for a circle and marks the tags already chosen. The form sends the token,
 * name, description and circle id. tagId is never sent; it is used only in parseResponse, where
 * each entry of result_list becomes an FmbTagEntity that is flagged when its id appears in tagId.
 * setTagId must therefore be called before the reply is parsed.
 */
package com.prilafen.fmb.mvc.api.http.request.circle;

import com.prilafen.fmb.mvc.api.data.FmbTagEntity;
import com.prilafen.fmb.mvc.api.data.TableList;
import com.prilafen.fmb.mvc.api.http.AsyncHttpRequest;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.manager.HttpPathManager;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;

import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CircleAddTagRequest extends AsyncHttpRequest {
	
	/**
	 * Name and description start as empty strings, so their pairs are never null, while circle_id
	 * and tagId start null.
	 */
	private String cirlce_name = "";
	private String circle_desc = "";
	private String tagId;
	private String circle_id;

	@Override
	public String getRequestUrl() {
		return String.format(Locale.getDefault(), "%s/circle/circle_and_tags_for_add_circle", HttpPathManager.HOST);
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
			// When result_list is null or missing, no data is set; an empty array still yields an
			// empty TableList.
			TableList table = new TableList();
			if(!json.isNull("result_list")){
				JSONArray ja = json.optJSONArray("result_list");
				for(int i=0;i<ja.length();i++){
					FmbTagEntity entity = new FmbTagEntity(ja.optJSONObject(i));
					// Matches the id in tagId only where it is not part of a longer run of digits,
					// so id 1 is not flagged when tagId is "12".
					if(!StringUtils.isEmpty(tagId) && Pattern.compile("(?<!\\d)" + Pattern.quote(String.valueOf(entity.getId())) + "(?!\\d)").matcher(tagId).find()){
						// Worked case: with tagId "3,12", id 12 is flagged (a comma before it, the
						// end after it) and so is id 3, but id 2 is not, because the character
						// before it is the digit 1.
						entity.setFlg(true);
					}
					// Entities are added in array order whether or not they are flagged, so the
					// list mirrors the server's order.
					table.getArrayList().add(entity);
				}
				response.setData(table);
			}
		}
	}

	@Override
	public void setRequestPostValue(List<NameValuePair> nvps) {
		nvps.add(new BasicNameValuePair("token", FMWession
				.getInstance().getToken()));
		nvps.add(new BasicNameValuePair("cirlce_name", cirlce_name));
		
		nvps.add(new BasicNameValuePair("circle_desc", circle_desc));
		
		nvps.add(new BasicNameValuePair("circle_id", circle_id));
		
	}

	public void setCirlce_name(String cirlce_name) {
		this.cirlce_name = cirlce_name;
	}

	public void setCircle_desc(String circle_desc) {
		this.circle_desc = circle_desc;
	}

	public void setTagId(String tagId) {
		this.tagId = tagId;
	}

	
	public void setCircle_id(String circle_id) {
		this.circle_id = circle_id;
	}

}
