/*
 * Posts an activity id, a users string and an apply fee to save_part_activity_user_info, together
 * with the session token. On status 0 the whole response JSON object is handed back as data for
 * the caller to inspect; otherwise only ret_msg is.
 */
package com.prilafen.fmb.mvc.api.http.request.activitys;

import com.prilafen.fmb.mvc.api.http.AsyncHttpRequest;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.manager.HttpPathManager;
import com.prilafen.fmb.mvc.api.utils.Logger;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;

import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class   SignActivityUserMoneyRequest extends AsyncHttpRequest {
    private Logger logger = new Logger(getClass().getSimpleName());
    private int activtiyId;
    private String users;
    private double applyFee;

    @Override
    public void setRequestPostValue(List<NameValuePair> nvps) {
        // The posted key is spelled exactly like the field, so the server receives the parameter
        // name activtiyId.
        nvps.add(new BasicNameValuePair("activtiyId", "" + activtiyId));
        nvps.add(new BasicNameValuePair("users", users));
        // applyFee is a double, so "" + applyFee uses Double.toString: 15 becomes "15.0" and 0.1
        // stays "0.1".
        nvps.add(new BasicNameValuePair("applyFee", "" + applyFee));
        nvps.add(new BasicNameValuePair("token",  FMWession.getInstance().getToken()));
    }

    @Override
    public String getRequestUrl() {
        return String.format(Locale.getDefault(), "%s/exercise/save_part_activity_user_info", HttpPathManager.HOST);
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
            // ret_code is not checked here, so the receiver of the data must interpret the codes
            // itself.
            response.setData(json);
        } else {
            response.setData(json.getString("ret_msg"));
        }
    }

    public void setActivtiyId(int activtiyId) {
        this.activtiyId = activtiyId;
    }

    public void setApplyFee(double applyFee) {
        this.applyFee = applyFee;
    }

    public void setUsers(String users) {
        this.users = users;
    }
}
