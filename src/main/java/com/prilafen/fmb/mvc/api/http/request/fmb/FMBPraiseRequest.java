/*
 * Sends a like for one bill to /bill/like_bill. The caller sets bill_id, and setRequestPostValue
 * posts it along with a conditional token. parseResponse stores the server's boolean result as the
 * data.
 */
package com.prilafen.fmb.mvc.api.http.request.fmb;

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
 * 点赞
 */
public class FMBPraiseRequest extends AsyncHttpRequest {

     private String bill_id;

    @Override
    public String getRequestUrl() {
        return String.format(Locale.getDefault(), "%s/bill/like_bill", HttpPathManager.HOST);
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
            if(!json.isNull("result")) {
                // optBoolean falls back to false when result is neither a boolean nor a string
                // convertible to one, so a malformed value reads as false.
                response.setData(json.optBoolean("result", false));
            }
        }
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> nvps) {
        // As in the details request, the token is attached only when isLogin() returns false.
        if(!FMWession.getInstance().isLogin()){
            nvps.add(new BasicNameValuePair("token", FMWession.getInstance().getToken()));
        }
        nvps.add(new BasicNameValuePair("bill_id", bill_id));

    }

    public void setBill_id(String bill_id) {
        this.bill_id = bill_id;
    }
}
