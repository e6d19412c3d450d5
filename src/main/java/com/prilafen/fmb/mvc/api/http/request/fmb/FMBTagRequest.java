/*
 * Loads the tag list for publishing from /bill/list_tag_v2 with no request parameters. Each
 * result_list item becomes an FmbTagEntity inside a TableList.
 */
package com.prilafen.fmb.mvc.api.http.request.fmb;

import com.prilafen.fmb.mvc.api.data.FmbTagEntity;
import com.prilafen.fmb.mvc.api.data.TableList;
import com.prilafen.fmb.mvc.api.http.AsyncHttpRequest;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.manager.HttpPathManager;

import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发表标签
 */
public class FMBTagRequest extends AsyncHttpRequest {

    @Override
    public String getRequestUrl() {
        return String.format(Locale.getDefault(), "%s/bill/list_tag_v2",HttpPathManager.HOST);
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
            // Data is set only when the status is zero and result_list exists. Otherwise the
            // response data is left as it was.
            if (!json.isNull("result_list")) {
                JSONArray array = json.optJSONArray("result_list");
                for (int i = 0; i < array.length(); i++) {
                    data.getArrayList().add(new FmbTagEntity(array.optJSONObject(i)));
                }
                response.setData(data);
            }
        }
    }

    /**
     * The list stays as passed in, so this class adds no parameters to the call.
     */
    @Override
    public void setRequestPostValue(List<NameValuePair> nvps) {

    }
}
