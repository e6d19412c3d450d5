/*
 * Asks how many times an activity's voucher has been used, posting only the activity id. On status
 * 0 the reply's ret_code becomes data, the integer result becomes extra data and ret_msg the
 * second extra data. Other statuses put ret_msg in data.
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
 * 查询活动抵用券使用次数接口
 */
public class CheckSignCodeRequest extends AsyncHttpRequest {

    private Logger logger = new Logger(getClass().getSimpleName());

    public CheckSignCodeRequest() {
    }

    /**
     * Defaults to 0 until setActivityId is called.
     */
    private int activityId;

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> nvps) {
        nvps.add(new BasicNameValuePair("activityId", activityId + ""));
    }

    @Override
    public String getRequestUrl() {
        return String.format(Locale.getDefault(), "%s/exercise/voucher_use_count"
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
     * 返回exdata
     */
    @Override
    public void parseResponse(BaseResponse response, JSONObject json) throws JSONException {
        if (response.getStatus() == 0) {
            String result_list = json.getString("ret_code");
            String ret_msg = json.getString("ret_msg");
            // getInt throws JSONException when result is missing or not numeric. All three reads
            // come before the setters, so a failed read leaves data and both extras unset.
            int result = json.getInt("result");


            response.setData(result_list);
            response.setExData(result);
            response.setExData2(ret_msg);

        } else {
            response.setData(json.getString("ret_msg"));
        }

    }
}
