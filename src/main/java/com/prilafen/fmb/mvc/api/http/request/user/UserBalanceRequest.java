/*
 * Loads the user's pre-recharge list from /account/get_pre_recharge_list, posting only the session
 * token. On success Gson maps the whole reply onto UserBalanceEntity, which becomes the response
 * data.
 */
package com.prilafen.fmb.mvc.api.http.request.user;

import com.google.gson.Gson;
import com.prilafen.fmb.mvc.api.data.UserBalanceEntity;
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

public class UserBalanceRequest extends AsyncHttpRequest {

    @Override
    public String getRequestUrl() {
        return String.format(Locale.getDefault(), "%s/account/get_pre_recharge_list", HttpPathManager.HOST);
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
        if (response.getStatus() == 0) {
            // Success needs both a zero status and a ret_code of "0". getString throws
            // JSONException when ret_code is missing, and that exception propagates out of
            // parseResponse. Any other ret_code sets no data.
            if (json.getString("ret_code").equals("0")) {
                Gson gson = new Gson();
                UserBalanceEntity userBalanceEntity = gson.fromJson(json.toString(), UserBalanceEntity.class);
                response.setData(userBalanceEntity);

            }
        }
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> nvps) {
        nvps.add(new BasicNameValuePair("token", FMWession.getInstance()
                .getToken()));
    }
}
