/*
 * Loads one page of the user's collected bills: the caller picks the page number, the page size
 * stays at 10, and the session token is always posted. Each entry of "result_list" becomes a
 * CollectEntity in a TableList, which is set as the response data.
 */
package com.prilafen.fmb.mvc.api.http.request.fmb;

import com.prilafen.fmb.mvc.api.data.CollectEntity;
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
 * 获取FMB收藏列表
 */
public class FMBCollectListRequest extends AsyncHttpRequest {

    @Override
    public String getRequestUrl() {
        return String.format(Locale.getDefault(), "%s/bill/mine_bill_collect",
                HttpPathManager.HOST);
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
            // When "result_list" is null or missing, the data is not set at all rather than being
            // an empty list.
            if (!jsonObject.isNull("result_list")) {
                TableList data = new TableList();
                JSONArray result_list = jsonObject.optJSONArray("result_list");
                for (int i = 0; i < result_list.length(); i++) {
                    data.getArrayList().add(
                            new CollectEntity(result_list.optJSONObject(i)));
                }
                response.setData(data);
            }
        }
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> nvps) {

        nvps.add(new BasicNameValuePair("token", FMWession.getInstance().getToken()));
        nvps.add(new BasicNameValuePair("total_flag", "1"));
        nvps.add(new BasicNameValuePair("page_size", String.valueOf(page_size)));
        nvps.add(new BasicNameValuePair("page_num", String.valueOf(page_num)));
    }

    /**
     * Page numbers start at 1; setPage_num replaces the value without checking its range.
     */
    private int page_num = 1;

    /**
     * No setter exists for this field, so every request asks for 10 items.
     */
    private int page_size = 10;

    public void setPage_num(int page_num) {
        this.page_num = page_num;
    }
}
