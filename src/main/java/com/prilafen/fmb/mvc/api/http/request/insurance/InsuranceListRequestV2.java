/*
 * Fetches a list of insurance products from the v2 list endpoint and parses result_list into a
 * TableList of InsuranceListV2Entity, with params as the only posted value.
 */
package com.prilafen.fmb.mvc.api.http.request.insurance;

import com.prilafen.fmb.mvc.api.data.InsuranceListV2Entity;
import com.prilafen.fmb.mvc.api.data.TableList;
import com.prilafen.fmb.mvc.api.http.AsyncHttpRequest;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.manager.HttpPathManager;

import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InsuranceListRequestV2 extends AsyncHttpRequest {

    /**
     * The class has no setter for this field, so every request posts params as a single space.
     */
    private String params = " ";

    @Override
    public String getRequestUrl() {
        return String.format(Locale.getDefault(), "%s/insure/insure_list_v2", HttpPathManager.HOST);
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
        if (response.getStatus() != 0) {
            return;
        }
        TableList tableList = new TableList();
        // An absent or null result_list still sets an empty TableList on status 0, while a
        // non-zero status sets nothing.
        if (!json.isNull("result_list")) {
            JSONArray jsonArray = json.optJSONArray("result_list");
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                tableList.getArrayList().add(new InsuranceListV2Entity(jsonArray.optJSONObject(i)));
            }
        }
        response.setData(tableList);
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> nvps) {
        nvps.add(new BasicNameValuePair("params", params));
    }

}
