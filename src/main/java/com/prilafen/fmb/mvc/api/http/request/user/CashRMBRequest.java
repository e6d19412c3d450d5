/*
 * Calls get_fcion_exchange_rmb_list with the session token as its only post value. On status 0 it
 * maps the whole response body into a CashEntity through Gson and stores it as the response data.
 */
package com.prilafen.fmb.mvc.api.http.request.user;

import com.google.gson.Gson;
import com.prilafen.fmb.mvc.api.data.CashEntity;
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

public class CashRMBRequest extends AsyncHttpRequest {

    @Override
    public String getRequestUrl() {
        return String.format(Locale.getDefault(), "%s/account/get_fcion_exchange_rmb_list", HttpPathManager.HOST);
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
        // For any other status nothing is parsed and the response data is left as it was.
        if (response.getStatus() == 0) {
            Gson gson = new Gson();
            CashEntity cashEntity = gson.fromJson(json.toString(), CashEntity.class);

            response.setData(cashEntity);
        }
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> nvps) {
        // The token is added on every call, whatever the login state.
        nvps.add(new BasicNameValuePair("token", FMWession.getInstance().getToken()));
    }


}
