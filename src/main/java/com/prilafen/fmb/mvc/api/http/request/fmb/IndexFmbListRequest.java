/*
 * Loads the home page bill list from /bill/square/BillList. setRequestPostValue always posts the
 * same four flags, since no setter changes them. parseResponse copies each result_list item's id,
 * photo_url and title into an FMHostEntity and gathers these in a TableList.
 */
package com.prilafen.fmb.mvc.api.http.request.fmb;

import com.prilafen.fmb.mvc.api.data.FMHostEntity;
import com.prilafen.fmb.mvc.api.data.TableList;
import com.prilafen.fmb.mvc.api.http.AsyncHttpRequest;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.manager.HttpPathManager;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页列表
 */
public class IndexFmbListRequest extends AsyncHttpRequest {

    /**
     * Posted as is_top 0, is_first 1, is_hot 1 and is_recom 0 on every request.
     */
    private String is_top = "0", is_first = "1", is_hot = "1", is_recom = "0";

    @Override
    public String getRequestUrl() {
        return String.format("%s%s", HttpPathManager.HOST, "/bill/square/BillList");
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
    public void parseResponse(BaseResponse response, JSONObject json) throws JSONException {
        if (response.getStatus() == 0) {

            TableList data = new TableList();

            // Data is set only when result_list exists. An empty array gives an empty TableList.
            if(!json.isNull("result_list")) {
                JSONArray array = json.optJSONArray("result_list");
                for (int i = 0; i < array.length(); i++) {
                    FMHostEntity info = new FMHostEntity();
                    JSONObject jsonObj = array.optJSONObject(i);
                    // Missing keys fall back to id 0 and empty strings, so an item with missing
                    // fields still yields an entity rather than being skipped.
                    info.setId(jsonObj.optInt("id", 0));
                    info.setPicture(jsonObj.optString("photo_url", ""));
                    info.setTitle(jsonObj.optString("title", ""));
                    data.getArrayList().add(info);
                }
                response.setData(data);
            }
        }
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> nvps) {
        nvps.add(new BasicNameValuePair("is_top", is_top));
        nvps.add(new BasicNameValuePair("is_first", is_first));
        nvps.add(new BasicNameValuePair("is_hot", is_hot));
        nvps.add(new BasicNameValuePair("is_recom", is_recom));

    }
}
