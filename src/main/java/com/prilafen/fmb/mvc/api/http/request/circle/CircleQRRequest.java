/*
 * Requests a circle QR code: setCircleId must be called before the post values are built, then the
 * posted form carries the circle id and the parsed response data is the server's result string.
 */
package com.prilafen.fmb.mvc.api.http.request.circle;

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

public class CircleQRRequest extends AsyncHttpRequest {

    @Override
    public String getRequestUrl() {
        return String.format(Locale.getDefault(), "%s/qrcode/createCircleQRCode",
                HttpPathManager.HOST);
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
    public void parseResponse(BaseResponse response, JSONObject jsonObject) throws JSONException {
        // Data is set only when the status is 0 and "result" is present and non-null; otherwise
        // the response's data is left as it was.
        if (response.getStatus() == 0 && !jsonObject.isNull("result")) {
            response.setData(jsonObject.optString("result", ""));
        }
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> nvps) {
        // userId defaults to "0" and is replaced by the stored login info's id only when isLogin()
        // returns false.
        String id = "0";
        if(!FMWession.getInstance().isLogin()){
            id = String.valueOf(FMWession.getInstance().getLoginInfo().getId());
        }
        nvps.add(new BasicNameValuePair("userId", id));
        nvps.add(new BasicNameValuePair("type", "40"));
        // The same circle id is sent twice, under both circleId and tagId; if setCircleId was
        // never called, both pairs carry a null value.
        nvps.add(new BasicNameValuePair("circleId", circleId));
        nvps.add(new BasicNameValuePair("tagId", circleId));
    }

    private String circleId;

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }
}
