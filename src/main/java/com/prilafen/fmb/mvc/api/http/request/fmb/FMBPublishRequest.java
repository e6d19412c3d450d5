/*
 * Saves a bill through /bill/v6/save_bill. The caller fills the tag, title, mark, tag names,
 * public flag and optional bill id through setters. setRequestPostValue posts them together with
 * the session token, today's date and a timestamp. On a zero status, parseResponse returns the
 * result object's tag_id as the data and its tag_desc as the extra data.
 */
package com.prilafen.fmb.mvc.api.http.request.fmb;

import com.prilafen.fmb.mvc.api.http.AsyncHttpRequest;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.manager.HttpPathManager;
import com.prilafen.fmb.mvc.utils.DateFormatUtils;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;

import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class FMBPublishRequest extends AsyncHttpRequest {
    private String tag_id;
    /**
     * Only bill_id has an initializer here. public_flag, mark, title and tag_names stay null until
     * their setters run.
     */
    private String public_flag, mark, title, tag_names, bill_id = "";

    @Override
    public String getRequestUrl() {
        return String.format(Locale.getDefault(), "%s/bill/v6/save_bill", HttpPathManager.HOST);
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
            JSONObject resultOjb = json.optJSONObject("result");
            // Missing tag_id or tag_desc keys become empty strings.
            response.setData(resultOjb.optString("tag_id", ""));
            response.setExData(resultOjb.optString("tag_desc", ""));
        }
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> nvps) {
        // Unlike the other requests here, the token is sent unconditionally.
        nvps.add(new BasicNameValuePair("token", FMWession.getInstance().getToken()));
        nvps.add(new BasicNameValuePair("tag_id", tag_id));
        // bill_date is the current date in yyyy-MM-dd form. It is taken when the pairs are built,
        // not when the fields were set.
        nvps.add(new BasicNameValuePair("bill_date", DateFormatUtils.formatDateStr("yyyy-MM-dd")));

        nvps.add(new BasicNameValuePair("tag_names", tag_names));
        nvps.add(new BasicNameValuePair("mark", mark));
        // bill_mark carries System.currentTimeMillis() as text, so it differs between sends made
        // at different milliseconds.
        nvps.add(new BasicNameValuePair("bill_mark", String.valueOf(System.currentTimeMillis())));
        nvps.add(new BasicNameValuePair("title", title));
        nvps.add(new BasicNameValuePair("public_flag", public_flag));
        nvps.add(new BasicNameValuePair("bill_id", bill_id));

    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public void setPublic_flag(String public_flag) {
        this.public_flag = public_flag;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTag_names(String tag_names) {
        this.tag_names = tag_names;
    }

    public void setBill_id(String bill_id) {
        this.bill_id = bill_id;
    }
}
