/*
 * Asks the server to create a QR code for the given id and type, posting them with the logged-in
 * user's id. On status 0 a non-null result is returned as a string.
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

public class CreateQRRequest extends AsyncHttpRequest {
    /**
     * setId and setType convert the ints with String.valueOf, so setId(42) stores "42". Without
     * the setters both stay null.
     */
    private String id;
    private String type;

    @Override
    public String getRequestUrl() {
        return String.format(Locale.getDefault(), "%s/qrcode/createQRCode", HttpPathManager.HOST);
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
            if (!json.isNull("result")) {
                // With optString and an empty default, a result that is present but not a string
                // is still turned into its text form.
                response.setData(json.optString("result",""));
            }
        }
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> nvps) {
        nvps.add(new BasicNameValuePair("userId", String.valueOf(FMWession.getInstance().getLoginInfo().getId())));
        nvps.add(new BasicNameValuePair("id", id));
        nvps.add(new BasicNameValuePair("type", type));
    }

    public void setId(int id) {
        this.id = String.valueOf(id);
    }

    public void setType(int type) {
        this.type = String.valueOf(type);
    }
}
