/*
 * Loads the user's gift records filtered by time_limit, posting the limit and the session token.
 * On status 0 Gson parses the body into a MeGiftListEntity, and its result_list, not the entity
 * itself, becomes the response data.
 */
package com.prilafen.fmb.mvc.api.http.request.user;

import com.google.gson.Gson;
import com.prilafen.fmb.mvc.api.data.MeGiftListEntity;
import com.prilafen.fmb.mvc.api.http.AsyncHttpRequest;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.manager.HttpPathManager;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class MeGiftRequest extends AsyncHttpRequest {
    /**
     * Defaults to 0 and is posted as its decimal text until setTime_limit changes it.
     */
    private int time_limit;

    @Override
    public String getRequestUrl() {
        return String.format(Locale.getDefault(), "%s/user/my_gift_info_list", HttpPathManager.HOST);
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
            MeGiftListEntity meGiftListEntity = gson.fromJson(json.toString(), MeGiftListEntity.class);

            List<MeGiftListEntity.ResultListBean> result_list = meGiftListEntity.getResult_list();
            // A missing or empty result_list is replaced by a new empty ArrayList. So on status 0
            // the data is always a non-null list that can be iterated without a null check.
            if (result_list == null || result_list.size() == 0) {
                response.setData(new ArrayList<>());
            } else {
                response.setData(result_list);
            }
        }
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> nvps) {
        nvps.add(new BasicNameValuePair("time_limit", time_limit + ""));
        nvps.add(new BasicNameValuePair("token", FMWession.getInstance().getToken()));

    }

    public void setTime_limit(int time_limit) {
        this.time_limit = time_limit;
    }
}
