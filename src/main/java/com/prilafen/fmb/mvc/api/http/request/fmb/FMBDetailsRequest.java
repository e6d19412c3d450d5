/*
 * Describes the request for one bill's detail view. The caller sets the bill id, visitor IP and
 * optional circle id through the setters, and the shared base class calls getRequestUrl and
 * setRequestPostValue to send them to /bill/view_user_bill. When the status is zero, parseResponse
 * wraps the JSON result object in an FmbDetailEntity and stores it as the response data.
 */
package com.prilafen.fmb.mvc.api.http.request.fmb;

import com.prilafen.fmb.mvc.api.data.FmbDetailEntity;
import com.prilafen.fmb.mvc.api.http.AsyncHttpRequest;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.manager.HttpPathManager;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 详情
 */
public class FMBDetailsRequest extends AsyncHttpRequest {

    private String user_bill_id;
    private String visit_user_ip;
    private String circle_id;
    @Override
    public String getRequestUrl() {
        return String.format("%s%s", HttpPathManager.HOST, "/bill/view_user_bill");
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
        // Only a zero status is parsed. Otherwise, or when result is absent or null, the response
        // data is left untouched.
        if (response.getStatus() == 0) {
            if(!json.isNull("result")) {
                response.setData(new FmbDetailEntity(json.optJSONObject("result")));
            }
        }
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> nvps) {
        nvps.add(new BasicNameValuePair("visit_user_ip", visit_user_ip));
        nvps.add(new BasicNameValuePair("user_bill_id", user_bill_id));
        // circle_id is sent only when it is non-empty, so an unset circle leaves the parameter out
        // instead of posting an empty value.
        if(!StringUtils.isEmpty(circle_id)){
            nvps.add(new BasicNameValuePair("circle_id", circle_id));
        }
        // The token pair is added only when the session reports isLogin() as false.
        if(!FMWession.getInstance().isLogin()){
            nvps.add(new BasicNameValuePair("token", FMWession.getInstance().getToken()));
        }
    }



    /**
     * @param user_bill_id the user_bill_id to set
     */
    public void setUser_bill_id(String user_bill_id) {
        this.user_bill_id = user_bill_id;
    }
    /**
     * @param visit_user_ip the visit_user_ip to set
     */
    public void setVisit_user_ip(String visit_user_ip) {
        this.visit_user_ip = visit_user_ip;
    }
    /**
     * @param circle_id the circle_id to set
     */
    public void setCircle_id(String circle_id) {
        this.circle_id = circle_id;
    }
}
