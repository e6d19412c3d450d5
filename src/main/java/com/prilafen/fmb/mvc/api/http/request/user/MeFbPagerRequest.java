/*
 * Calls get_my_fcion with the session token. On status 0 it maps the body into a MeFBpagerEntity,
 * sets it as the response data, and caches its F_cion value as an int preference under the key fb.
 */
package com.prilafen.fmb.mvc.api.http.request.user;

import com.google.gson.Gson;
import com.prilafen.fmb.FMBApplication;
import com.prilafen.fmb.mvc.api.data.MeFBpagerEntity;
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

public class MeFbPagerRequest extends AsyncHttpRequest {


    @Override
    public void setRequestPostValue(List<NameValuePair> nvps) {
        nvps.add(new BasicNameValuePair("token", FMWession.getInstance().getToken()));
    }

    @Override
    public String getRequestUrl() {
        return String.format(Locale.getDefault(), "%s/account/get_my_fcion", HttpPathManager.HOST);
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
            MeFBpagerEntity meFBpagerEntity = gson.fromJson(json.toString(), MeFBpagerEntity.class);
            response.setData(meFBpagerEntity);
            // The value is cast to int before storage, so any wider or fractional figure is
            // narrowed. This runs after setData, so if getResult() returns null, the
            // NullPointerException comes after the data has already been set.
            FMWession.setCofigInt(FMBApplication.getContext(), (int) meFBpagerEntity.getResult()
                    .getF_cion(), "fb");
        }
    }
}
