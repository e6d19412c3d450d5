/*
 * Requests a login QR code from the server and stores the result field as a string in the response
 * data. Post values carry a user id from the session under a session condition. They then carry
 * two fixed codes, for type and screenType, which are sent on every call.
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

public class UserQRV2Request extends AsyncHttpRequest {
    @Override
    public String getRequestUrl() {
        return String.format(Locale.getDefault(), "%s/qrcode/createLoginQRCode", HttpPathManager.HOST);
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
        // Skipped when status is non-zero or result is missing or JSON null, so data stays unset
        // in those cases.
        if (baseResponse.getStatus() == 0 && !jsonObject.isNull("result")) {
            // optString turns whatever result holds into text, so an object or a number is stored
            // as its JSON text rather than parsed; "" is the fallback.
            baseResponse.setData(jsonObject.optString("result",""));
        }
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> list) {
        if (!FMWession.getInstance().isLogin()) {
            list.add(new BasicNameValuePair("userId", String.valueOf(FMWession.getInstance().getLoginInfo().getId())));
        }
        // These two pairs are appended after the optional userId, so they are the last entries
        // this method adds.
        list.add(new BasicNameValuePair("type", "30"));
        list.add(new BasicNameValuePair("screenType", "3"));
    }
}
