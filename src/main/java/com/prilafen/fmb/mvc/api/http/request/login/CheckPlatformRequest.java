/*
 * Posts the code given to setCode to the exist_wei_xin_account endpoint and stores the reply's
 * result flag as a Boolean in the response data.
 */
package com.prilafen.fmb.mvc.api.http.request.login;

import com.prilafen.fmb.mvc.api.http.AsyncHttpRequest;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.manager.HttpPathManager;

import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckPlatformRequest extends AsyncHttpRequest {
    private String code;

    @Override
    public String getRequestUrl() {
        return String.format(Locale.getDefault(),"%s/user/exist_wei_xin_account", HttpPathManager.HOST);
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
    public void parseResponse(BaseResponse baseResponse, JSONObject jsonObject) throws JSONException {
        if (baseResponse.getStatus() == 0){
            // optBoolean falls back to false when result is absent, null or not readable as a
            // boolean, so any status-0 reply yields a Boolean; the string "true" also reads as
            // true.
            baseResponse.setData(jsonObject.optBoolean("result",false));
        }
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> params) {
        // code is null if setCode was never called before the parameters are built.
        params.add(new BasicNameValuePair("code", code));
    }

    public void setCode(String code) {
        this.code = code;
    }
}
