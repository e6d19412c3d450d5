/*
 * Deletes a bill identified by its bill_mark value, posting that value with a token when isLogin()
 * returns false. A status-0 reply's boolean "result" becomes the response data.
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

public class FMBDeleteRequest extends AsyncHttpRequest {

    @Override
    public String getRequestUrl() {
        return String.format(Locale.getDefault(), "%s/bill/delete_bill",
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
        if (response.getStatus() == 0) {
            if (!jsonObject.isNull("result")) {
                // optBoolean gives false for a non-boolean value, while a null or missing "result"
                // leaves the data unset; a non-zero status also leaves it unset.
                response.setData(jsonObject.optBoolean("result", false));
            }

        }
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> nvps) {

        if (!FMWession.getInstance().isLogin()) {
            nvps.add(new BasicNameValuePair("token", FMWession.getInstance().getToken()));
        }
        nvps.add(new BasicNameValuePair("bill_mark", bill_mark));
    }


    /**
     * The bill is identified by this mark, not by a bill id; if setBill_mark is never called, the
     * posted pair carries a null value.
     */
    private String bill_mark;

    public void setBill_mark(String bill_mark) {
        this.bill_mark = bill_mark;
    }
}
