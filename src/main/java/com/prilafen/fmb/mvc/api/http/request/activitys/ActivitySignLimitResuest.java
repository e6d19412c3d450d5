/*
 * Asks the server whether an activity's sign-up upper limit has been reached, posting only the
 * activity id. On status 0 the reply's result string becomes the data and ret_msg the extra data.
 * Any other status stores ret_msg as the error message.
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

/**
 * 活动查询报名上限数接口
 */
public class ActivitySignLimitResuest extends AsyncHttpRequest {

    private Logger logger = new Logger(getClass().getSimpleName());

    public ActivitySignLimitResuest() {
    }

    /**
     * Defaults to 0 until setActivityId is called, and that 0 is then posted as is.
     */
    private int activityId;

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> nvps) {
        // Concatenation with an empty string turns the int into its decimal text, e.g. 25 becomes
        // "25".
        nvps.add(new BasicNameValuePair("activityId", activityId + ""));
    }

    @Override
    public String getRequestUrl() {
        return String.format(Locale.getDefault(), "%s/exercise/verify_activity_apply_upper_limit"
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

    @Override
    public void parseResponse(BaseResponse response, JSONObject json) throws JSONException {
        if (response.getStatus() == 0) {
            // getString throws JSONException when result is missing, so ret_msg is then never read
            // and no data is set.
            String result=json.getString("result");
            response.setData(result);
            response.setExData(json.getString("ret_msg"));
        } else {
            response.setError_msg(json.getString("ret_msg"));
        }

    }
}
