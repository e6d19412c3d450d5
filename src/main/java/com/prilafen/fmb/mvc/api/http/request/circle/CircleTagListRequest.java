/*
 * Fetches recommended tags for a circle and marks the ones already chosen. The caller sets the
 * circle id, which is posted with an optional token, and a comma-separated id string that
 * parseResponse compares against each returned tag, setting the tag's flag when its id appears
 * there. The parsed tags become the response data as a TableList in server order.
 */
package com.prilafen.fmb.mvc.api.http.request.circle;

import com.prilafen.fmb.mvc.api.data.FmbTagEntity;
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

/**
 * 获取圈子推荐标签
 */
public class CircleTagListRequest extends AsyncHttpRequest {

    @Override
    public String getRequestUrl() {
        return String.format(Locale.getDefault(), "%s/circle/user_focus_recom_tag_list", HttpPathManager.HOST);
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
    public void parseResponse(BaseResponse response, JSONObject jsonObject) throws JSONException {
        if (response.getStatus() == 0) {
            // The list is built before the null check but stored only when "result_list" is
            // present, so a status-0 reply without it leaves the data unset.
            TableList data = new TableList();
            if (!jsonObject.isNull("result_list")) {
                JSONArray result_list = jsonObject.optJSONArray("result_list");
                for (int i = 0; i < result_list.length(); i++) {
                    // For example, with tagNames "3,12" the search string is ",3,12,"; a tag with
                    // id 12 matches ",12," and is flagged, while one with id 1 does not.
                    FmbTagEntity info = new FmbTagEntity(result_list.optJSONObject(i));
                    // An id matches only as a whole entry of the comma-separated tagNames, not
                    // when it is contained inside a longer id.
                    if (("," + tagNames + ",").indexOf("," + info.getId() + ",") != -1)
                        info.setFlg(true);
                    data.getArrayList().add(info);
                }
                response.setData(data);
            }
        }
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> nvps) {

        // The token is posted only when isLogin() returns false; circle_id is always added.
        if (!FMWession.getInstance().isLogin()) {
            nvps.add(new BasicNameValuePair("token", FMWession.getInstance().getToken()));
        }
        nvps.add(new BasicNameValuePair("circle_id", circleId));
    }

    private String circleId;
    private String tagNames = "";

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public void setTagNames(String tagNames) {
        this.tagNames = tagNames;
    }
}
