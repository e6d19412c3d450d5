/*
 * Pages through the current user's own lives using the session token, a caller-set page number and
 * a page size of 10. The reply's root total_count goes to extra data, and the result_list array
 * becomes a TableList of FMVideoEntity objects set as the data.
 */
package com.prilafen.fmb.mvc.api.http.request.video;

import com.prilafen.fmb.mvc.api.data.FMVideoEntity;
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
 * 视频直播列表 【用户】
 */
public class UserLiveRequest extends AsyncHttpRequest {

    private int page_num;
    private int page_size = 10;
    private String circle_id;

    @Override
    public String getRequestUrl() {
        return String.format(Locale.getDefault(), "%s/live/get_my_live_list", HttpPathManager.HOST);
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
     * The parameter named result is the whole reply object, so total_count and result_list are
     * read from its top level.
     */
    @Override
    public void parseResponse(BaseResponse baseResponse, JSONObject result) throws JSONException {
        if (baseResponse.getStatus() == 0 && !result.isNull("result_list")) {
            TableList tableList = new TableList();
            // Set before the list is built, and only when result_list is present; optInt yields 0
            // for a missing or non-numeric total.
            baseResponse.setExData(result.optInt("total_count", 0));//总数据
            JSONArray array = result.optJSONArray("result_list");
            // Order follows the server array; each element goes through optJSONObject, so
            // non-objects arrive as null.
            for (int i = 0; i < array.length(); i++) {
                tableList.getArrayList().add(new FMVideoEntity(array.optJSONObject(i)));
            }
            baseResponse.setData(tableList);
        }
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> list) {
        list.add(new BasicNameValuePair("token", FMWession.getInstance().getToken()));
        list.add(new BasicNameValuePair("page_num", String.valueOf(page_num)));
        list.add(new BasicNameValuePair("page_size", String.valueOf(page_size)));

    }

    /**
     * Defaults to 0; the caller must set the page before setRequestPostValue reads it, for example
     * 2 posts page_num "2".
     */
    public void setPage_num(int mCurrentPageIndex) {
        this.page_num = mCurrentPageIndex;
    }
}
