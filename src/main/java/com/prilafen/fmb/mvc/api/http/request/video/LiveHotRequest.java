/*
 * Requests one page of the hottest live videos, posting the session token, a caller-set page
 * number and a fixed page size of 10. The root result array is mapped into FMVideoHotEntity
 * objects in a TableList, which is set as the response data. The other list requests here use
 * FMVideoEntity instead.
 */
package com.prilafen.fmb.mvc.api.http.request.video;

import com.prilafen.fmb.mvc.api.data.FMVideoHotEntity;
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
 * 视频直播列表，最热视频
 */
public class LiveHotRequest extends AsyncHttpRequest {

    private int page_num;
    /**
     * Fixed, with no setter; posted as "10" on every request.
     */
    private int page_size = 10;

    @Override
    public String getRequestUrl() {
        return String.format(Locale.getDefault(), "%s/live/get_hot_list", HttpPathManager.HOST);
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
    public void parseResponse(BaseResponse baseResponse, JSONObject root) throws JSONException {
        // Data is set only when status is 0 and result is present and not JSON null; an empty
        // array gives an empty TableList.
        if (baseResponse.getStatus() == 0 && !root.isNull("result")) {
            TableList tableList = new TableList();
            JSONArray array = root.optJSONArray("result");
            for (int i = 0; i < array.length(); i++) {
                tableList.getArrayList().add(new FMVideoHotEntity(array.optJSONObject(i)));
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
     * page_num defaults to 0; the value given here is posted as text, for example 3 as "3".
     */
    public void setPage_num(int mCurrentPageIndex) {
        this.page_num = mCurrentPageIndex;
    }
}
