/*
 * Asks the verify_user_isMember endpoint about the current session's user and an activity, posting
 * the activity id and the FMWession token. On status 0 ret_code becomes data, the boolean result
 * becomes extra data and ret_msg the second extra data.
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

/**
 * 获得用户圈子状态接口
 */
public class CheckUserCircleRequest extends AsyncHttpRequest {

    private Logger logger = new Logger(getClass().getSimpleName());
    /**
     * Defaults to 0 until setActivityId is called before sending.
     */
    private int activityId;

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> nvps) {
        nvps.add(new BasicNameValuePair("activityId", activityId+""));
        nvps.add(new BasicNameValuePair("token", FMWession.getInstance().getToken()));

    }

    @Override
    public String getRequestUrl() {
        return String.format(Locale.getDefault(), "%s/exercise/verify_user_isMember"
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
            String ret_code=json.getString("ret_code");
            // getBoolean throws JSONException for a missing or non-boolean result, and ret_code
            // has already been read but not stored when that happens.
            boolean result=json.getBoolean("result");
            String ret_msg=json.getString("ret_msg");
            response.setData(ret_code);
            response.setExData(result);
            response.setExData2("" + ret_msg);
        } else {
            // No field of the reply is read on failure. Data receives whatever error message the
            // response already holds, which is null if none was set earlier.
            response.setData(response.getError_msg());
        }
    }
}
