/*
 * Requests the activity search parameters from the server with no POST fields and turns a status 0
 * reply into an ActivitySearchEntity stored as the response data. The request framework calls
 * setRequestPostValue for the body, getRequestUrl for the address and parseResponse for the reply.
 * Any other status stores the reply's ret_msg as the error message.
 */
package com.prilafen.fmb.mvc.api.http.request.activitys;

import com.google.gson.Gson;
import com.prilafen.fmb.mvc.api.data.ActivitySearchEntity;
import com.prilafen.fmb.mvc.api.http.AsyncHttpRequest;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.manager.HttpPathManager;
import com.prilafen.fmb.mvc.api.utils.Logger;

import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索活动接口
 */
public class ActivitySearchSelectResuest extends AsyncHttpRequest {

    private Logger logger = new Logger(getClass().getSimpleName());

    public ActivitySearchSelectResuest() {
    }

    /**
     * Adds nothing, so the POST body carries no fields.
     */
    @Override
    public void setRequestPostValue(List<NameValuePair> nvps) {

    }

    @Override
    public String getRequestUrl() {
        // A plain %s insertion is not affected by the locale, so the URL is HOST followed directly
        // by the path.
        return String.format(Locale.getDefault(), "%s/exercise/get_activity_search_param"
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
            // Gson maps the whole reply object onto the entity, status fields included, and skips
            // keys the entity does not declare.
            ActivitySearchEntity activitySearchEntity = gson.fromJson(json.toString(), ActivitySearchEntity.class);
            response.setData(activitySearchEntity);
        } else {
            response.setError_msg(json.getString("ret_msg"));
        }

    }
}
