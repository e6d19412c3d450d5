/*
 * Builds and sends the form body that saves a group activity to the save_group_activity_info
 * endpoint. Callers fill the string fields through the setters, then setRequestPostValue turns
 * them into name/value pairs and adds the session token from FMWession. Empty entry fee and upper
 * limit values get defaults before they are added, and del_circleId and activity_id are sent only
 * when set. parseResponse records ret_code and ret_msg when the status is 0 and keeps the returned
 * iid as data; for other statuses ret_msg becomes the data.
 */
package com.prilafen.fmb.mvc.api.http.request.activitys;

import com.prilafen.fmb.mvc.api.http.AsyncHttpRequest;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.manager.HttpPathManager;
import com.prilafen.fmb.mvc.api.utils.Logger;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateActivityRequest extends AsyncHttpRequest {

    private Logger logger = new Logger(getClass().getSimpleName());
    /**
     * Unset fields stay null and are still added as pairs with a null value, except the guarded
     * ones in setRequestPostValue.
     */
    private String activity_start_time, activity_end_time, sign_up_start_time, sign_up_end_time, activity_name,
            activity_entry_fee, upper_limit, activity_desc, activity_address, activity_type, is_allow_sign;
    private String tag_names;

    public void setIs_allow_sign(String is_allow_sign) {
        this.is_allow_sign = is_allow_sign;
    }

    private String activity_city_code;
    private String tagIds;
    private String circleIds;
    private String del_circleId;
    private String users;
    private String is_allow;
    private String poster_img_url;
    /**
     * The default of 0 keeps activity_id out of the posted body, because only positive values are
     * sent.
     */
    private int activity_id;

    /**
     * Reads the fields as they are when called, so all setters must run first; the token is
     * fetched from the FMWession singleton at this moment, not when the setters ran.
     */
    @Override
    public void setRequestPostValue(List<NameValuePair> nvps) {
        nvps.add(new BasicNameValuePair("is_allow_sign", is_allow_sign));
        nvps.add(new BasicNameValuePair("tag_names", tag_names));
        nvps.add(new BasicNameValuePair("users", users));
        nvps.add(new BasicNameValuePair("sign_up_start_time", sign_up_start_time));
        nvps.add(new BasicNameValuePair("poster_img_url", poster_img_url));
        nvps.add(new BasicNameValuePair("activity_name", activity_name));
        nvps.add(new BasicNameValuePair("activity_type", activity_type));
        nvps.add(new BasicNameValuePair("is_allow", is_allow));
        //活动开始时间
        nvps.add(new BasicNameValuePair("activity_start_time", activity_start_time));
        nvps.add(new BasicNameValuePair("activity_end_time", activity_end_time));
        nvps.add(new BasicNameValuePair("activity_city_code", activity_city_code));
        nvps.add(new BasicNameValuePair("sign_up_end_time", sign_up_end_time));
        // When del_circleId is empty, its key is left out of the body entirely rather than sent
        // with an empty value.
        if (!StringUtils.isEmpty(del_circleId))
            nvps.add(new BasicNameValuePair("del_circleId", del_circleId));
        // An empty fee, as judged by StringUtils.isEmpty, is replaced by "0" and written back to
        // the field, so the field keeps that default for any later call.
        if (StringUtils.isEmpty(activity_entry_fee))
            activity_entry_fee = "0";
        nvps.add(new BasicNameValuePair("activity_entry_fee", activity_entry_fee));
        // An empty upper limit becomes "-1" in the same way; for example, setUpper_limit("")
        // followed by building the body posts upper_limit=-1.
        if (StringUtils.isEmpty(upper_limit))
            upper_limit = "-1";
        nvps.add(new BasicNameValuePair("upper_limit", upper_limit));
        nvps.add(new BasicNameValuePair("activity_desc", activity_desc));
        nvps.add(new BasicNameValuePair("activity_address", activity_address));
        nvps.add(new BasicNameValuePair("tagIds", tagIds));
        nvps.add(new BasicNameValuePair("circleIds", circleIds));
        nvps.add(new BasicNameValuePair("token", FMWession.getInstance().getToken()));
        // Only positive ids are posted; for example, setActivity_Id(12) adds activity_id=12, while
        // 0 or a negative id adds nothing.
        if (activity_id > 0)
            nvps.add(new BasicNameValuePair("activity_id", activity_id + ""));
    }

    @Override
    public String getRequestUrl() {
        return HttpPathManager.HOST + "/exercise/save_group_activity_info";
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
     * In the status-0 branch ret_code and ret_msg must both be present, or getString throws
     * JSONException to the caller; result and iid are checked with isNull first, so a missing one
     * leaves the data unset while the codes are still recorded.
     */
    @Override
    public void parseResponse(BaseResponse response, JSONObject json) throws JSONException {
        if (response.getStatus() == 0) {
            response.setExData2(json.getString("ret_code"));
            response.setError_msg(json.getString("ret_msg"));
            if (!json.isNull("result")) {

                JSONObject result = json.getJSONObject("result");
                if (!result.isNull("iid"))
                    response.setData(result.getString("iid"));
            }

        } else {
            // For any other status the message goes into data rather than error_msg, so callers
            // read it from a different slot than in the status-0 branch.
            response.setData(json.getString("ret_msg"));
        }
    }

    public void setActivity_city_code(String activity_city_code) {
        this.activity_city_code = activity_city_code;
    }

    public void setActivity_desc(String activity_desc) {
        this.activity_desc = activity_desc;
    }

    public void setActivity_end_time(String activity_end_time) {
        this.activity_end_time = activity_end_time;
    }

    public void setActivity_entry_fee(String activity_entry_fee) {
        this.activity_entry_fee = activity_entry_fee;
    }

    public void setActivity_name(String activity_name) {
        this.activity_name = activity_name;
    }

    public void setActivity_start_time(String activity_start_time) {
        this.activity_start_time = activity_start_time;
    }

    public void setActivity_type(String activity_type) {
        this.activity_type = activity_type;
    }

    public void setCircleIds(String circleIds) {
        this.circleIds = circleIds;
    }

    public void setIs_allow(String is_allow) {
        this.is_allow = is_allow;
    }

    public void setLogger(Logger logger) {
        this.logger = logger;
    }

    public void setPoster_img_url(String poster_img_url) {
        this.poster_img_url = poster_img_url;
    }

    public void setSign_up_end_time(String sign_up_end_time) {
        this.sign_up_end_time = sign_up_end_time;
    }

    public void setTagIds(String tagIds) {
        this.tagIds = tagIds;
    }

    public void setUpper_limit(String upper_limit) {
        this.upper_limit = upper_limit;
    }

    public void setActivity_address(String activity_address) {
        this.activity_address = activity_address;
    }

    public void setSign_up_start_time(String sign_up_start_time) {
        this.sign_up_start_time = sign_up_start_time;
    }

    public void setUsers(String users) {
        this.users = users;
    }

    public void setTag_names(String tag_names) {
        this.tag_names = tag_names;
    }

    public void setActivity_Id(int activity_id) {
        this.activity_id = activity_id;
    }
}
