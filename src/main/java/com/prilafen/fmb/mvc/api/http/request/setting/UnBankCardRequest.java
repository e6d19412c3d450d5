/*
 * Unbinds one bank card by id. The form carries the session token and bankCardId as decimal text,
 * and the reply is flattened to a "code:message" string. A non-zero status or a null body yields
 * "-1:", the same layout with an empty message.
 */
package com.prilafen.fmb.mvc.api.http.request.setting;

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
 * 解绑银行卡
 */
public class UnBankCardRequest extends AsyncHttpRequest {

    private Logger logger = new Logger(getClass().getSimpleName());
    /**
     * Sent as 0 if setBankCardId is never called before the form is built.
     */
    private int bankCardId;

    @Override
    public String getRequestUrl() {
        return String.format(Locale.getDefault(), "%s/user/unbind_user_bank_card", HttpPathManager.HOST);
    }

    @Override
    public String getAPIVersion() {
        return null;
    }

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return false;
    }

    @Override
    public void parseResponse(BaseResponse response, JSONObject json) throws JSONException {

        if (response.getStatus() == 0 && json != null) {

            // ret_code must be present, since getString throws JSONException when it is missing.
            // For example, ret_code 0 with ret_msg done gives "0:done", and with ret_msg null it
            // gives "0:".
            String result = json.getString("ret_code") + ":"
                    + (json.isNull("ret_msg") ? "" : json.getString("ret_msg"));


            response.setData(result);

        } else {
            response.setData("-1:");
        }


    }


    @Override
    public void setRequestPostValue(List<NameValuePair> nvps) {
        nvps.add(new BasicNameValuePair("token", FMWession.getInstance().getToken()));
        // Concatenating with "" posts the int as decimal text; for example, 15 becomes "15".
        nvps.add(new BasicNameValuePair("bankCardId", bankCardId + ""));

    }


    public void setBankCardId(int bankCardId) {
        this.bankCardId = bankCardId;
    }
}
