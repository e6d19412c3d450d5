/*
 * Posts a text mark for one activity to save_activity_thoughts, together with the session token
 * and a millisecond timestamp as bill_mark. parseResponse stores the boolean result as data when
 * ret_code is "0" and toasts ret_msg for any other code. When the status is not 0 it stores
 * ret_msg as data.
 */
package com.prilafen.fmb.mvc.api.http.request.activitys;

import com.prilafen.fmb.FMBApplication;
import com.prilafen.fmb.mvc.api.http.AsyncHttpRequest;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.manager.HttpPathManager;
import com.prilafen.fmb.mvc.api.utils.Logger;
import com.prilafen.fmb.mvc.utils.helper.ToastHelper;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;

import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ShitRequest extends AsyncHttpRequest {

    private Logger logger = new Logger(getClass().getSimpleName());
    private String mark;
    private int activityId;

    public void setMark(String mark) {
        this.mark = mark;
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> nvps) {
        nvps.add(new BasicNameValuePair("token", FMWession.getInstance().getToken()));
        // activityId posts as 0 until setActivityId is called.
        nvps.add(new BasicNameValuePair("activityId", "" + activityId));
        // An unset mark is sent as the text "null" because of the string concatenation.
        nvps.add(new BasicNameValuePair("mark", "" + mark));
        // A new timestamp is taken each time the body is built.
        nvps.add(new BasicNameValuePair("bill_mark", String.valueOf(System.currentTimeMillis())));
    }

    @Override
    public String getRequestUrl() {
        return String.format(Locale.getDefault(), "%s/exercise/save_activity_thoughts", HttpPathManager.HOST);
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
            String ret_code = json.getString("ret_code");
            if ("0".equals(ret_code)) {
               // A missing or non-boolean result throws JSONException here; on the toast path data
               // stays unset.
               response.setData(json.getBoolean("result"));
            } else
                ToastHelper.toastMessage(FMBApplication.getContext(), json.getString("ret_msg"));

        } else {
            response.setData(json.getString("ret_msg"));
        }
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }
}
