/*
 * Fetches the voucher data for one activity from get_myActivity_voucher, posting the activity id
 * and the session token. On status 0 the whole response is mapped with Gson into an
 * ActivitySignCodeEntity and stored as data; otherwise ret_msg goes to error_msg.
 */
package com.prilafen.fmb.mvc.api.http.request.activitys;

import com.google.gson.Gson;
import com.prilafen.fmb.mvc.api.data.ActivitySignCodeEntity;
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

public class SignCodeResuest extends AsyncHttpRequest {

    private Logger logger = new Logger(getClass().getSimpleName());
    private int activityId;

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> nvps) {
        nvps.add(new BasicNameValuePair("activityId", "" + activityId));
        // Prefixing "" turns a null token into the text "null" instead of a null value.
        nvps.add(new BasicNameValuePair("token", "" + FMWession.getInstance().getToken()));
    }

    @Override
    public String getRequestUrl() {
        return String.format(Locale.getDefault(), "%s/exercise/get_myActivity_voucher", HttpPathManager.HOST);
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
            Gson gson = new Gson();
            // The JSONObject is turned back into text and parsed again by Gson, so the entity's
            // field names must match the JSON keys; keys without a matching field are ignored, and
            // fields without a key keep their defaults.
            ActivitySignCodeEntity activitySignCodeEntity = gson.fromJson(json.toString(),ActivitySignCodeEntity.class);
            response.setData(activitySignCodeEntity);
        } else {
            response.setError_msg(json.getString("ret_msg"));
        }
    }
}
