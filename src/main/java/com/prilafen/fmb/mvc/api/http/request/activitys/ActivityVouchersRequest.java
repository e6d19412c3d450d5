/*
 * Submits a voucher certificate code for an activity and reports the server's answer.
 * setRequestPostValue posts the activity id and code set through the setters. On status 0
 * parseResponse splits the reply into ret_code as data, the boolean result as extra data and
 * ret_msg as second extra data. Other statuses put ret_msg in data.
 */
package com.prilafen.fmb.mvc.api.http.request.activitys;

import com.prilafen.fmb.mvc.api.http.AsyncHttpRequest;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.manager.HttpPathManager;
import com.prilafen.fmb.mvc.api.utils.Logger;

import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityVouchersRequest extends AsyncHttpRequest {


    private Logger logger = new Logger(getClass().getSimpleName());
    private int activityId;
    private String certificateCode;

    @Override
    public void setRequestPostValue(List<NameValuePair> nvps) {
        nvps.add(new BasicNameValuePair("activityId", activityId+""));
        // Appending an empty string turns a null code into the text "null" instead of leaving the
        // value out.
        nvps.add(new BasicNameValuePair("certificateCode", certificateCode+""));
    }

    @Override
    public String getRequestUrl() {
        return String.format(Locale.getDefault(), "%s/exercise/update_activity_vouchers"
                , HttpPathManager.HOST);
    }

    @Override
    public String getAPIVersion() {
        return null;
    }

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }

    /**
     * 获得活动抵用券
     */
    @Override
    public void parseResponse(BaseResponse response, JSONObject json) throws JSONException {
        if (response.getStatus() == 0) {
            String ret_code = json.getString("ret_code");
            String ret_msg = json.getString("ret_msg");
            // getBoolean throws JSONException if result is missing or cannot be read as a boolean.
            // All three reads come before any setter, so such a failure leaves the response
            // untouched.
            boolean result = json.getBoolean("result");



            response.setData(ret_code);
            response.setExData(result);
            response.setExData2(ret_msg);
        } else {
            response.setData(json.getString("ret_msg"));
        }
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public void setCertificateCode(String certificateCode) {
        this.certificateCode = certificateCode;
    }
}
