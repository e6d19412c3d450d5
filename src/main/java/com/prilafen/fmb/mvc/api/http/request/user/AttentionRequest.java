/*
 * Adds or removes an attention record. setFlg picks the endpoint, and the other setters supply the
 * ids that setRequestPostValue posts. parseResponse turns the server's result value into a Boolean
 * response data.
 */
package com.prilafen.fmb.mvc.api.http.request.user;

import com.prilafen.fmb.mvc.api.http.AsyncHttpRequest;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.manager.HttpPathManager;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;

import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class AttentionRequest extends AsyncHttpRequest {

    private String tag_id, user_id;
    private boolean flg;

    @Override
    public String getRequestUrl() {
        // flg false, the default, targets add_user_attention and true targets
        // delete_user_attention. setFlg(true) must therefore be called before the URL is read for
        // a deletion to be sent.
        if (!flg)

            return String.format(Locale.getDefault(), "%s/bill/add_user_attention", HttpPathManager.HOST);
        else
            return String.format(Locale.getDefault(), "%s/bill/delete_user_attention", HttpPathManager.HOST);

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
            // Data is set only when result is present and non-null. A value that optBoolean cannot
            // read as a boolean falls back to false.
            if (!json.isNull("result")) {
                response.setData(json.optBoolean("result", false));
            }
        }
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> nvps) {
        if (!FMWession.getInstance().isLogin()) {
            nvps.add(new BasicNameValuePair("token", FMWession.getInstance().getToken()));
        }
        // Each id is posted only when StringUtils.isEmpty reports it non-empty, so either may be
        // left unset. status is always sent as the string 2.
        if (!StringUtils.isEmpty(user_id)) {
            nvps.add(new BasicNameValuePair("user_id", user_id));
        }
        if (!StringUtils.isEmpty(tag_id)) {
            nvps.add(new BasicNameValuePair("tag_id", tag_id));
        }
        nvps.add(new BasicNameValuePair("status", "2"));
    }


    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setFlg(boolean flg) {
        this.flg = flg;
    }
}
