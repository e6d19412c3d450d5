/*
 * Sends a delete request for one of the user's lives, identified by relateid, together with the
 * session token. The reply is not read into the response, so callers can only go by the status
 * that BaseResponse carries.
 */
package com.prilafen.fmb.mvc.api.http.request.video;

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

public class LiveDelRequest extends AsyncHttpRequest {

    private String relateid;
    private String circle_id;

    @Override
    public String getRequestUrl() {
        return String.format(Locale.getDefault(), "%s/live/delete_my_live", HttpPathManager.HOST);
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
    public void parseResponse(BaseResponse baseResponse, JSONObject root) throws JSONException {
        if (baseResponse.getStatus() == 0) {

        }
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> list) {
        list.add(new BasicNameValuePair("token", FMWession.getInstance().getToken()));
        // Appended after the token; these two pairs make up the whole request body.
        list.add(new BasicNameValuePair("relateid", relateid));
    }

    /**
     * Takes an int and stores its decimal text, so 42 is posted as "42"; until this is called,
     * relateid is null.
     */
    public void setRelateid(int relateid) {
        this.relateid = String.valueOf(relateid);
    }
}
