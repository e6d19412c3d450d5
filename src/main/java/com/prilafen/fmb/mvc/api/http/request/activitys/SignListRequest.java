/*
 * Loads the sign-up details of one activity from get_activity_signUp_detail and maps the reply
 * with Gson into an ActivitySignListEntity. Unlike the other requests here, the body carries only
 * the activity id and no session token.
 */
package com.prilafen.fmb.mvc.api.http.request.activitys;

import com.google.gson.Gson;
import com.prilafen.fmb.mvc.api.data.ActivitySignListEntity;
import com.prilafen.fmb.mvc.api.http.AsyncHttpRequest;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.manager.HttpPathManager;
import com.prilafen.fmb.mvc.api.utils.Logger;

import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SignListRequest extends AsyncHttpRequest {

    private Logger logger = new Logger(getClass().getSimpleName());
    private int activityId;

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> nvps) {
        // activityId is 0 until setActivityId is called, and 0 is then what gets posted.
        nvps.add(new BasicNameValuePair("activityId", "" + activityId));
    }

    @Override
    public String getRequestUrl() {
        return String.format(Locale.getDefault(), "%s/exercise/get_activity_signUp_detail", HttpPathManager.HOST);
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
            Gson gson = new Gson();
            // A fresh Gson maps the full response text, so entity fields must match the JSON keys
            // to be filled.
            ActivitySignListEntity activitySignListEntity = gson.fromJson(json.toString(),ActivitySignListEntity.class);
            response.setData(activitySignListEntity);
        } else {
            // For other statuses only ret_msg is kept, in error_msg.
            response.setError_msg(json.getString("ret_msg"));
        }
    }
}
