/*
 * Unlinks an account binding for the current session. It posts the session token and the bind_type
 * set through setBind_type to un_bind_account, and maps the whole reply onto an UnBindEntity with
 * Gson.
 */
package com.prilafen.fmb.mvc.api.http.request.login;

import com.google.gson.Gson;
import com.prilafen.fmb.mvc.api.data.UnBindEntity;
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

public class WXUnBindRequest extends AsyncHttpRequest {
    private int bind_type;
    @Override
    public String getRequestUrl() {
        return String.format(Locale.getDefault(),"%s/user/un_bind_account",HttpPathManager.HOST);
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
        // Unlike the other requests, this parse ignores the status: any non-null reply is mapped
        // by Gson onto UnBindEntity, so callers must read the outcome from that entity.
        if (jsonObject != null ){
            // The JSON is serialized back to text because Gson's fromJson here takes a String, not
            // an org.json object.
            UnBindEntity unbindEntity = new Gson().fromJson(jsonObject.toString(),UnBindEntity.class);
            baseResponse.setData(unbindEntity);
        }
    }

    private String token;

    @Override
    public void setRequestPostValue(List<NameValuePair> params) {
        params.add(new BasicNameValuePair("token", FMWession.getInstance().getToken()));
        // The int becomes text by concatenation, so 1 becomes "1"; if setBind_type was never
        // called, "0" is sent.
        params.add(new BasicNameValuePair("bind_type",bind_type+""));

    }

    public void setBind_type(int bind_type) {
        this.bind_type = bind_type;
    }
}
