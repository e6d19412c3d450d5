/*
 * Binds a phone number to the logged-in user. It sends mobile_phone and the session token. On a
 * zero status the whole reply JSON is converted into a BindPhoneEntity with Gson. On any other
 * status the response data is the server's ret_msg string instead. Callers set mobile_phone,
 * directly or through the setter, before the form is built.
 */
package com.prilafen.fmb.mvc.api.http.request.setting;

import com.google.gson.Gson;
import com.prilafen.fmb.mvc.api.data.BindPhoneEntity;
import com.prilafen.fmb.mvc.api.http.AsyncHttpRequest;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.manager.HttpPathManager;
import com.prilafen.fmb.mvc.api.utils.Logger;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;

import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定手机号
 */
public class BindPhoneRequest extends AsyncHttpRequest {

    public String mobile_phone;
    private Logger logger = new Logger(getClass().getSimpleName());

    @Override
    public String getRequestUrl() {
        return String.format(Locale.getDefault(), "%s/user/bind_mobile", HttpPathManager.HOST);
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
        // The body is logged before the status is checked, so a null json throws a
        // NullPointerException here before either branch runs.
        logger.e(json.toString());
        if (response.getStatus() == 0) {

            if (json != null) {

                // The full reply object, not a nested field, is mapped onto the entity.
                BindPhoneEntity dataEntity = new Gson().fromJson(json.toString(), BindPhoneEntity.class);

                response.setData(dataEntity);
            }
        } else {
            // getString throws JSONException if ret_msg is missing, so a failure reply without it
            // ends parsing with an exception.
            response.setData(json.getString("ret_msg"));
        }


    }

    @Override
    public void setRequestPostValue(List<NameValuePair> nvps) {
        //手机号(mobile_phone)
        nvps.add(new BasicNameValuePair("mobile_phone", mobile_phone));
        nvps.add(new BasicNameValuePair("token", FMWession.getInstance().getToken()));

    }

    public void setMobile_phone(String mobile_phone) {
        this.mobile_phone = mobile_phone;
    }
}
