/*
 * Queries the accounts bound to the logged-in user for one bind_type, sending the session token
 * and the type as decimal text. A zero status with a body is parsed by Gson into a
 * BindPhoneListEntity. Any other outcome sets no response data, so callers see no data rather than
 * an error message.
 */
package com.prilafen.fmb.mvc.api.http.request.setting;

import com.google.gson.Gson;
import com.prilafen.fmb.mvc.api.data.BindPhoneListEntity;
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
 * 检查是否绑定手机
 */
public class CheckBindPhoneCardRequest extends AsyncHttpRequest {


    /**
     * The field is public and an int, so it is sent as 0 when neither it nor setBind_type is
     * assigned.
     */
    public int bind_type;

    @Override
    public String getRequestUrl() {
        return String.format(Locale.getDefault(), "%s/user/get_bind_account", HttpPathManager.HOST);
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
        // There is no else branch, so a non-zero status or a null body sets no data at all.
        if (response.getStatus() == 0 && json != null) {

            BindPhoneListEntity dataEntity = new Gson().fromJson(json.toString(), BindPhoneListEntity.class);
            response.setData(dataEntity);
        }

    }

    @Override
    public void setRequestPostValue(List<NameValuePair> nvps) {
        nvps.add(new BasicNameValuePair("token", FMWession.getInstance().getToken()));
        // Concatenating with "" turns the int into its decimal text; for example, 2 becomes "2".
        nvps.add(new BasicNameValuePair("bind_type", bind_type + ""));
    }

    public void setBind_type(int bind_type) {
        this.bind_type = bind_type;
    }
}
