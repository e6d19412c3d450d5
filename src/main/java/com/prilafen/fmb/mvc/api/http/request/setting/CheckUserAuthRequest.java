/*
 * Posts only the session token to the user auth-check endpoint. On a zero status with a body it
 * stores the raw JSONObject itself as the response data, without parsing. A non-zero status or a
 * null body stores nothing.
 */
package com.prilafen.fmb.mvc.api.http.request.setting;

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

/**
 * 检查全民预付卡是否认证
 */
public class CheckUserAuthRequest extends AsyncHttpRequest {


    @Override
    public String getRequestUrl() {
        return String.format(Locale.getDefault(), "%s/user/check_user_auth", HttpPathManager.HOST);
    }

    @Override
    public String getAPIVersion() {
        return null;
    }

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        // The callers read ret_code themselves (1 = verified).
        return false;
    }

    @Override
    public void parseResponse(BaseResponse response, JSONObject json) throws JSONException {
        if (response.getStatus() == 0) {

            if (json != null) {

                // Widening to Object only changes the static type, so the same JSONObject instance
                // is stored. The inner null check repeats the outer one.
                Object dataEntity = json;
                if (json != null) {

                    response.setData(dataEntity);
                }
            }
        }

    }

    @Override
    public void setRequestPostValue(List<NameValuePair> nvps) {
        // The token is the only form value, taken from the session at build time.
        nvps.add(new BasicNameValuePair("token", FMWession.getInstance().getToken()));
    }

}
