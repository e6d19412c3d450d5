/*
 * Fetches a list of insurance products filtered by a params string and, optionally, by isFree,
 * turning result_list into a TableList of InsuranceListEntity. Both filters are held in fields set
 * before sending and read when the POST body is built. Unlike most requests here, it posts no
 * session token.
 */
package com.prilafen.fmb.mvc.api.http.request.insurance;

import com.prilafen.fmb.mvc.api.data.InsuranceListEntity;
import com.prilafen.fmb.mvc.api.data.TableList;
import com.prilafen.fmb.mvc.api.http.AsyncHttpRequest;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.manager.HttpPathManager;
import com.prilafen.fmb.mvc.utils.StringUtils;

import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InsuranceListRequest extends AsyncHttpRequest {

    /**
     * Starts as a single space, so params is posted even when setParams is never called.
     */
    private String params = " ";

    private String isFree;

    @Override
    public String getRequestUrl() {
        return String.format(Locale.getDefault(), "%s/insure/insure_list", HttpPathManager.HOST);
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
        // An absent or null result_list still sets an empty TableList when the status is 0.
        if (!json.isNull("result_list")) {
            JSONArray jsonArray = json.optJSONArray("result_list");
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                tableList.getArrayList().add(new InsuranceListEntity(jsonArray.optJSONObject(i)));
            }
        }
        response.setData(tableList);
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> nvps) {
        nvps.add(new BasicNameValuePair("params", params));
        // isFree is left out when StringUtils.isEmpty reports it empty or when it equals -1; for
        // example, 1 is posted, while -1 sends no isFree key at all.
        if (!StringUtils.isEmpty(isFree) && !"-1".equals(isFree)) {
            nvps.add(new BasicNameValuePair("isFree", isFree));
        }
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setIsFree(String isFree) {
        this.isFree = isFree;
    }

}
