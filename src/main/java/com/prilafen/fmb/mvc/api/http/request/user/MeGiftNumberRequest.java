/*
 * Requests my_gift_number with only the session token posted. On status 0 it maps the entire
 * response body through Gson into a MeGiftNumberListEntity that is set as the response data. For
 * any other status nothing is parsed and the data is left untouched.
 */
package com.prilafen.fmb.mvc.api.http.request.user;

import com.google.gson.Gson;
import com.prilafen.fmb.mvc.api.data.MeGiftNumberListEntity;
import com.prilafen.fmb.mvc.api.http.AsyncHttpRequest;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.manager.HttpPathManager;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;

import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class MeGiftNumberRequest extends AsyncHttpRequest {
    @Override
    public String getRequestUrl() {
        return String.format(Locale.getDefault(), "%s/user/my_gift_number", HttpPathManager.HOST);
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
            response.setData(new Gson().
                    fromJson(json.toString(), MeGiftNumberListEntity.class));
        }
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> nvps) {
        // The token is sent on every call, whatever login state the session reports.
        nvps.add(new BasicNameValuePair("token", FMWession.getInstance().getToken()));
    }
}
