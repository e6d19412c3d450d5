/*
 * Checks an account before binding. The only form value is account, and on a zero status the reply
 * JSON is turned into a BindPhoneSmsEntity by Gson. On other statuses the response data is the
 * ret_msg string.
 */
package com.prilafen.fmb.mvc.api.http.request.setting;

import com.google.gson.Gson;
import com.prilafen.fmb.mvc.api.data.BindPhoneSmsEntity;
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
 * 检查绑定账号
 */
public class BindPhoneSmsRequest extends AsyncHttpRequest {

    public String account;

    @Override
    public String getRequestUrl() {
        return String.format(Locale.getDefault(), "%s/user/check_bind_account", HttpPathManager.HOST);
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

            // A zero status with a null body leaves the response data unset.
            if (json != null) {
                BindPhoneSmsEntity dataEntity = new Gson().fromJson(json.toString(), BindPhoneSmsEntity.class);

                response.setData(dataEntity);
            }
        } else {
            // On a failure status a null json throws a NullPointerException, and a missing ret_msg
            // throws a JSONException.
            response.setData(json.getString("ret_msg"));
        }



    }

    @Override
    public void setRequestPostValue(List<NameValuePair> nvps) {
        // Unlike the other requests in this package, no token pair is added here, so only the
        // account is posted.
        nvps.add(new BasicNameValuePair("account", account));

    }

    public void setAccount(String account) {
        this.account = account;
    }
}
