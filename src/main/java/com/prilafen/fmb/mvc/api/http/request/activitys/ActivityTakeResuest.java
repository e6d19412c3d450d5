/*
 * Fetches one page of an activity's participation records. The caller sets the activity id and
 * page number. setRequestPostValue then posts them with a fixed page size of 40 and, depending on
 * FMWession's login state, a token. A status 0 reply is mapped by Gson into an ActivityTakeEntity,
 * and other statuses record ret_msg as the error message.
 */
package com.prilafen.fmb.mvc.api.http.request.activitys;

import com.google.gson.Gson;
import com.prilafen.fmb.mvc.api.data.ActivityTakeEntity;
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
 * 获取活动参与记录列表接口
 */
public class ActivityTakeResuest extends AsyncHttpRequest {

    private Logger logger = new Logger(getClass().getSimpleName());
    /**
     * Defaults to 0 when setActivityId is not called.
     */
    private int activityId;

    public ActivityTakeResuest() {
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    /*当前页*/
    private int page_num;

    /**
     * Fixed at 40 records per page, and no setter changes it, so every request asks for 40.
     */
    private int page_size=40;

    /**
     * page_num is 0 until this is called, and that 0 is posted as is.
     */
    public void setPage_num(int page_num) {
        this.page_num = page_num;
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> nvps) {
        // The three paging fields are always added, and only the token depends on the login state.
        nvps.add(new BasicNameValuePair("activityId", activityId + ""));
        nvps.add(new BasicNameValuePair("page_num", page_num + ""));
        nvps.add(new BasicNameValuePair("page_size", page_size + ""));
        // The token is added only when isLogin() returns false, that is while a user is logged in;
        // requests made while logged out carry no token field.
        if (!FMWession.getInstance().isLogin()){
            nvps.add(new BasicNameValuePair("token", FMWession.getInstance().getToken()));

        }
    }

    @Override
    public String getRequestUrl() {
        return String.format(Locale.getDefault(), "%s/exercise/get_activity_record_list"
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
            Gson gson = new Gson();
            // Gson fills the entity from the whole reply object and skips keys the entity does not
            // declare.
            ActivityTakeEntity activityTakeEntity = gson.fromJson(json.toString(), ActivityTakeEntity.class);
            response.setData(activityTakeEntity);
        } else {
            response.setError_msg(json.getString("ret_msg"));
        }
    }
}
