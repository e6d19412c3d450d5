/*
 * Sends a message for one group activity to the send_group_activity_message endpoint and reads
 * back a code, a message and a boolean. Callers set the type, activity name, message and activity
 * id before the body is built, and the session token is added from FMWession.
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

public class GroupSendMsgRequest  extends AsyncHttpRequest{
    private Logger logger = new Logger(getClass().getSimpleName());
    private int type;
    private String activityName;
    private int activityId;
    private String msg;

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> nvps) {
        // Each value is concatenated with "", so ints become decimal text and an unset
        // activityName or msg is sent as the text "null" rather than a null value.
        nvps.add(new BasicNameValuePair("type", "" + type));
        nvps.add(new BasicNameValuePair("activityName", "" + activityName));
        nvps.add(new BasicNameValuePair("msg", "" + msg));
        nvps.add(new BasicNameValuePair("activityId", "" + activityId));
        nvps.add(new BasicNameValuePair("token", FMWession.getInstance().getToken()));
    }

    @Override
    public String getRequestUrl() {
        // Locale.getDefault() does not change how %s renders the HOST string, so the URL is HOST
        // followed by the path.
        return String.format(Locale.getDefault(), "%s/exercise/send_group_activity_message", HttpPathManager.HOST);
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
        // All three keys are required here; a missing key or a result that is not a boolean throws
        // JSONException. The data slots differ from the other requests: ret_code goes to data,
        // ret_msg to exData2 and the boolean to exData.
        if (response.getStatus() == 0) {
            String ret_code = json.getString("ret_code");
            String ret_msg = json.getString("ret_msg");
            boolean result = json.getBoolean("result");

            response.setData(ret_code);
            response.setExData2(ret_msg);
            response.setExData(result);

        } else {
            // For other statuses only ret_msg is kept, in error_msg.
            response.setError_msg(json.getString("ret_msg"));
        }
    }
}
