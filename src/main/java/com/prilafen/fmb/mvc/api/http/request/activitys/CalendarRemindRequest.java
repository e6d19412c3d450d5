/*
 * Fetches calendar reminders for the given month_Days value and stores the raw result_list JSON
 * text in FMWession instead of in the response. setRequestPostValue posts the session token and
 * month_Days. parseResponse writes to the session only on status 0 with a non-null result_list,
 * and it never sets the response's data.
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
 * 获取日历提醒，结果保存到会话中
 */
public class CalendarRemindRequest extends AsyncHttpRequest {

    private Logger logger = new Logger(getClass().getSimpleName());

    public CalendarRemindRequest() {
    }

    @Override
    public String getRequestUrl() {
        return String.format(Locale.getDefault(), "%s/exercise/get_calendar_remind"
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
            // isNull is true for a missing key or a JSON null, so neither case overwrites the
            // stored list. optString then yields the value's JSON text, such as an array's
            // serialized form.
            if (!json.isNull("result_list")) {
                FMWession.getInstance().setActivityList(json.optString("result_list", ""));
            }
        }
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> nvps) {
        nvps.add(new BasicNameValuePair("token", FMWession.getInstance().getToken()));
        nvps.add(new BasicNameValuePair("month_Days", month_Days));
    }

    private String month_Days;

    /**
     * Must be set before sending, because setRequestPostValue posts it as given.
     */
    public void setMonth_Days(String month_Days) {
        this.month_Days = month_Days;
    }
}
