/*
 * Fetches the user's bound bank cards, with the session token as the only input. A zero status
 * with a body becomes a BankListEntity parsed by Gson from the whole reply. Any non-zero status
 * yields a new, empty BankListEntity rather than a message, so a failed call still gives callers
 * an entity object.
 */
package com.prilafen.fmb.mvc.api.http.request.setting;

import com.google.gson.Gson;
import com.prilafen.fmb.mvc.api.data.BankListEntity;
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
 * 检查是否绑定银行卡
 */
public class CheckBankCardRequest extends AsyncHttpRequest {


    @Override
    public String getRequestUrl() {
        return String.format(Locale.getDefault(), "%s/user/user_bind_bank_list", HttpPathManager.HOST);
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

            // A zero status with a null body is the one case that leaves the data unset.
            if (json != null) {

                BankListEntity bankCard = new Gson().fromJson(json.toString(), BankListEntity.class);
                response.setData(bankCard);
            }
        } else {
            BankListEntity bank = new BankListEntity();
            response.setData(bank);
        }

    }

    @Override
    public void setRequestPostValue(List<NameValuePair> nvps) {
        // The token is read from the session singleton when the form is built, not when the
        // request object is created.
        nvps.add(new BasicNameValuePair("token", FMWession.getInstance().getToken()));
    }


}
