/*
 * Sends a bill record for an activity to the bill/v6/save_bill endpoint, made up of a title, photo
 * URL, mark, tags and int flags. Callers fill the fields through the setters, and
 * setRequestPostValue adds them together with the session token and a fresh millisecond timestamp
 * as bill_mark. parseResponse reads id, tag_id and tag_desc from result when ret_code is "0". For
 * any other ret_code it shows ret_msg as a toast using the application context.
 */
package com.prilafen.fmb.mvc.api.http.request.activitys;

import com.prilafen.fmb.FMBApplication;
import com.prilafen.fmb.mvc.api.http.AsyncHttpRequest;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.manager.HttpPathManager;
import com.prilafen.fmb.mvc.api.utils.Logger;
import com.prilafen.fmb.mvc.utils.helper.ToastHelper;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;

import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class PublishIconTextRequest extends AsyncHttpRequest {

    private String activity_id;
    private String title;
    private String tag_names;
    private String photo_url;
    private String mark;
    private String tag_id;
    private int is_create_activity_album;
    /**
     * Defaults to 2 unless setBill_source_type changes it; the other int flags default to 0.
     */
    private int bill_source_type = 2;
    private String bill_mark;
    private int public_flag;
    private Logger logger = new Logger(getClass().getSimpleName());

    @Override
    public void setRequestPostValue(List<NameValuePair> nvps) {
        nvps.add(new BasicNameValuePair("token", FMWession.getInstance().getToken()));
        nvps.add(new BasicNameValuePair("activity_id", activity_id));
        nvps.add(new BasicNameValuePair("title", title));
        nvps.add(new BasicNameValuePair("tag_names", tag_names));
        nvps.add(new BasicNameValuePair("photo_url", photo_url));
        nvps.add(new BasicNameValuePair("mark", mark));
        nvps.add(new BasicNameValuePair("tag_id", tag_id));
        // The int fields are converted with "" +, so they post as decimal text; for example,
        // public_flag 1 becomes "1".
        nvps.add(new BasicNameValuePair("bill_source_type", "" + bill_source_type));
        nvps.add(new BasicNameValuePair("public_flag", "" + public_flag));
        nvps.add(new BasicNameValuePair("is_create_activity_album", "" + is_create_activity_album));
        // bill_mark is taken from the clock each time the body is built, so two builds of the same
        // request post different values.
        nvps.add(new BasicNameValuePair("bill_mark", String.valueOf(System.currentTimeMillis())));
    }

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
            String ret_code = json.getString("ret_code");
            // The code is compared as the string "0". For any other ret_code the response gets no
            // data and the user only sees the toast.
            if ("0".equals(ret_code)) {
                // On this path the result object and its id, tag_id and tag_desc keys must all be
                // present, or getJSONObject or getString throws JSONException.
                JSONObject result = json.getJSONObject("result");
                response.setData(result.getString("id"));
                response.setExData(result.getString("tag_id"));
                response.setExData2(result.getString("tag_desc"));
            } else
                ToastHelper.toastMessage(FMBApplication.getContext(), json.getString("ret_msg"));

        } else {
            // For a non-zero status ret_msg becomes the data.
            response.setData(json.getString("ret_msg"));
        }
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public void setBill_source_type(int bill_source_type) {
        this.bill_source_type = bill_source_type;
    }

    public void setIs_create_activity_album(int is_create_activity_album) {
        this.is_create_activity_album = is_create_activity_album;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public void setPublic_flag(int public_flag) {
        this.public_flag = public_flag;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public void setTag_names(String tag_names) {
        this.tag_names = tag_names;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
