/*
 * Updates a bill's state within a circle: the setters fill integer fields that setRequestPostValue
 * posts as decimal strings along with the session token, and a status-0 reply's boolean "result"
 * becomes the response data.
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

/**
 * 更新帖子状态
 */
public class UpdateBillRequest extends AsyncHttpRequest {

    @Override
    public String getRequestUrl() {
        return String.format(Locale.getDefault(), "%s/bill/update_user_bill_state",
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
            // getBoolean throws JSONException when "result" is missing or not boolean-like, so a
            // status-0 reply without it aborts parsing instead of falling back to a default.
            response.setData(jsonObject.getBoolean("result")); 
        }
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> nvps) {
        // Here the token is always sent, whatever the login state.
        nvps.add(new BasicNameValuePair("token", FMWession.getInstance().getToken()));
        nvps.add(new BasicNameValuePair("type", type + ""));
        nvps.add(new BasicNameValuePair("circle_id", circle_id + ""));
        nvps.add(new BasicNameValuePair("bill_id", bill_id + ""));
        nvps.add(new BasicNameValuePair("tag_type", tag_type + ""));
    }

    public void setBill_id(int bill_id) {
        this.bill_id = bill_id;
    }
    private int bill_id;
    private String token;
    private int type;
    /**
     * tag_type is the only field with a non-zero default: unless setTag_type is called, "1" is
     * posted, while unset bill_id, type and circle_id are posted as "0".
     */
    private int tag_type = 1;
    private int circle_id;

    public void setTag_type(int tag_type) {
        this.tag_type = tag_type;
    }

    public void setCircle_id(int circle_id) {
        this.circle_id = circle_id;
    }

    public void setType(int type) {
        this.type = type;
    }


}
