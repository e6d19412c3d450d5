/*
 * Posts an amount and the session token to a recharge endpoint and reduces the reply to one
 * string: the literal "成功" when result is true, otherwise the server's ret_msg. The amount is read
 * only when the post values are built and defaults to 0.0, so setAmount must run before then.
 */
package com.prilafen.fmb.mvc.api.http.request.user;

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
 * 转账-充值-fmb
 * {"code":0,"ret_msg":"请正确填写 FCION 信息","result":false}
 */
public class UserRechargeFBRequest extends AsyncHttpRequest{
    /**
     * Sent as Java's double text: 10 becomes "10.0" and 12345678 becomes "1.2345678E7", since
     * Double.toString switches to exponent form from 10^7 upward.
     */
    private double amount;
    public void setAmount(double amount) {
        this.amount=amount;
    }

    @Override
    public String getRequestUrl() {
        return String.format(Locale.getDefault(),"%s/account/re_charge_fcion_by_balance", HttpPathManager.HOST);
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
        if (baseResponse.getStatus()==0){
            // With the sample reply in the class comment, result is false, so data becomes its
            // ret_msg text; a missing result or ret_msg throws JSONException out of this method.
            baseResponse.setData(jsonObject.getBoolean("result")?"成功":jsonObject.getString("ret_msg"));
        }
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> list) {
        list.add(new BasicNameValuePair("amount",amount+""));
        list.add(new BasicNameValuePair("token",FMWession.getInstance().getToken()));
    }
}
