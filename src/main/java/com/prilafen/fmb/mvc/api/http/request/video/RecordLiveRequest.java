/*
 * Reports a click on a live-entry activity by posting relate_id and activity_id; no token is sent.
 * parseResponse is empty, so nothing from the reply reaches the response data.
 */
package com.prilafen.fmb.mvc.api.http.request.video;

import com.prilafen.fmb.mvc.api.http.AsyncHttpRequest;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.manager.HttpPathManager;

import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 记录直播入口活动的点击
 */
public class RecordLiveRequest extends AsyncHttpRequest {

    /**
     * String.valueOf on this String gives the text "null" when setRelateId was never called or was
     * given null, so the key is always sent.
     */
    private String relateId;
    /**
     * An int defaulting to 0, so without setActivtiyId the request posts activity_id "0".
     */
    private int activtiyId;

    @Override
    public String getRequestUrl() {
        return String.format(Locale.getDefault(), "%s/exercise/save_broadcast_activity_record_info", HttpPathManager.HOST);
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
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> list) {
        list.add(new BasicNameValuePair("relate_id", String.valueOf(relateId)));
        list.add(new BasicNameValuePair("activity_id", String.valueOf(activtiyId)));
    }

    public void setRelateId(String relateId) {
        this.relateId = relateId;
    }

    public void setActivtiyId(int activtiyId) {
        this.activtiyId = activtiyId;
    }
}
