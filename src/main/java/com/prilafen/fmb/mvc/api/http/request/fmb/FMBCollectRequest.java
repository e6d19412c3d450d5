/*
 * Adds a bill to the user's collection or removes it, with the flag choosing the endpoint and the
 * same form used for both. The posted bill id and the optional token are identical either way, and
 * a status-0 reply's boolean "result" becomes the response data.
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
 * 收藏FMB
 */
public class FMBCollectRequest extends AsyncHttpRequest {

    @Override
    public String getRequestUrl() {
        String url = "";
        // When flg is true the delete endpoint is used; when it is false, the default, the add
        // endpoint is used. setFlg must therefore be called before the URL is read when removing.
        if (flg) {
            url = String.format(Locale.getDefault(), "%s/bill/delete_bill_collect",
                    HttpPathManager.HOST);
        } else {
            url = String.format(Locale.getDefault(), "%s/bill/add_bill_collect",
                    HttpPathManager.HOST);
        }
        return url;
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
                // optBoolean falls back to false for a non-boolean value, while a null or missing
                // "result" leaves the data unset.
                response.setData(jsonObject.optBoolean("result", false));
            }
        }
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> nvps) {

        if (!FMWession.getInstance().isLogin()) {
            nvps.add(new BasicNameValuePair("token", FMWession.getInstance().getToken()));
        }
        nvps.add(new BasicNameValuePair("bill_id", bill_id));
    }

    private boolean flg;

    private String bill_id;

    public void setFlg(boolean flg) {
        this.flg = flg;
    }

    public void setBill_id(String bill_id) {
        this.bill_id = bill_id;
    }
}
