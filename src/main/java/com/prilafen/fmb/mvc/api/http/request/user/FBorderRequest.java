/*
 * Sends a deposit_fcoin_order request with the amount, client type and pay type from the setters,
 * plus the session token. On status 0 Gson maps the whole body into an FBOrderEntity, which is set
 * as the response data.
 */
package com.prilafen.fmb.mvc.api.http.request.user;

import com.google.gson.Gson;
import com.prilafen.fmb.mvc.api.data.FBOrderEntity;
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

public class FBorderRequest extends AsyncHttpRequest {
    /**
     * All three fields default to zero when their setters are not called, and zero is then posted
     * as is.
     */
    private double money_amount;
    private int client_type;
    private int pay_type;

    public void setClient_type(int client_type) {
        this.client_type = client_type;
    }

    public void setMoney_amount(double money_amount) {
        this.money_amount = money_amount;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> nvps) {
        // The double is turned into text by string concatenation. So 25.5 becomes "25.5" and 30
        // becomes "30.0", while amounts of ten million or more switch to exponent form, such as
        // "1.0E7".
        nvps.add(new BasicNameValuePair("money_amount", money_amount + ""));
        nvps.add(new BasicNameValuePair("client_type", client_type + ""));
        // version_num is always posted as an empty string.
        nvps.add(new BasicNameValuePair("version_num", ""));
        nvps.add(new BasicNameValuePair("pay_type", pay_type + ""));
        nvps.add(new BasicNameValuePair("token", FMWession.getInstance().getToken()));
    }

    @Override
    public String getRequestUrl() {
        return String.format(Locale.getDefault(), "%s/deposit/deposit_fcoin_order", HttpPathManager.HOST);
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
        if (response.getStatus()==0){
            response.setData(new Gson().fromJson(json.toString(),FBOrderEntity.class));
        }
    }
}
