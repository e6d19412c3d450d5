/*
 * Requests one page of the user's activities from get_myActivity, posting the token, page size,
 * page number and a time value. page_size defaults to 20 and page_num to 0 until the setters
 * change them. parseResponse keeps only the integer under result.
 */
package com.prilafen.fmb.mvc.api.http.request.activitys;

import com.prilafen.fmb.mvc.api.http.AsyncHttpRequest;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.manager.HttpPathManager;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class MeActivityDetailRequest extends AsyncHttpRequest {

    private String time;
    private int page_num;
    private int page_size = 20;

    @Override
    public String getRequestUrl() {
        return HttpPathManager.HOST + "/exercise/get_myActivity";
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> nvps) {
        nvps.add(new BasicNameValuePair("token", FMWession.getInstance().getToken()));
        nvps.add(new BasicNameValuePair("page_size", "" + page_size));
        // time is passed as it is, so an unset value is added as a pair with a null value.
        nvps.add(new BasicNameValuePair("time", time));
        nvps.add(new BasicNameValuePair("page_num", "" + page_num));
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
                // optInt returns 0 when result is missing or not numeric, so a missing result and
                // a result of 0 both give 0; for other statuses nothing is set.
                response.setData(json.optInt("result"));
        }
    }

    public void setPage_num(int page_num) {
        this.page_num = page_num;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }
}
