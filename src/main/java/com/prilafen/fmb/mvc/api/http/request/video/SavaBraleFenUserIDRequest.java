/*
 * Saves a link between the user and an account on another platform by posting a token, an other_id
 * and a fixed type of "1". Unlike the other requests here, the token comes from setToken rather
 * than the session, so both setters must run before the post values are built. The reply is not
 * copied into the response.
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
 * 保存用户与其他平台账号的关联
 */
public class SavaBraleFenUserIDRequest extends AsyncHttpRequest {

    /**
     * Holds the value passed to setToken as auth_token; FMWession is not consulted for it.
     */
    private String token;
    private String otherId;

    @Override
    public String getRequestUrl() {
        return String.format(Locale.getDefault(), "%s/user/save_user_ref_other_platform", HttpPathManager.HOST);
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
        if (baseResponse.getStatus() == 0) {

        }
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> list) {
        list.add(new BasicNameValuePair("token", token));
        list.add(new BasicNameValuePair("other_id", otherId));
        list.add(new BasicNameValuePair("type", "1"));
    }

    public void setToken(String auth_token) {
        this.token = auth_token;
    }

    /**
     * The appkey argument is stored as otherId and posted under other_id.
     */
    public void setOtherId(String appkey) {
        this.otherId = appkey;
    }
}
