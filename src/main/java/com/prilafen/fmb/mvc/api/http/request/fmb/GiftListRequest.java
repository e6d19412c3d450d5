/*
 * Fetches the gift list from /user/gift_info_list with no parameters. Gson maps the whole JSON
 * body onto a GiftEntity, and its result list is handed back as the data.
 */
package com.prilafen.fmb.mvc.api.http.request.fmb;

import com.google.gson.Gson;
import com.prilafen.fmb.mvc.api.data.GiftEntity;
import com.prilafen.fmb.mvc.api.http.AsyncHttpRequest;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.manager.HttpPathManager;

import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 礼物列表
 */
public class GiftListRequest extends AsyncHttpRequest {
    @Override
    public String getRequestUrl() {
        return String.format(Locale.getDefault(), "%s/user/gift_info_list",HttpPathManager.HOST);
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
        if(response.getStatus() == 0){
            // A ret_code of "0" puts the gift list in the data. Any other code puts the ret_msg
            // text there instead, so callers must check the data's type. getString throws
            // JSONException when ret_code or ret_msg is missing.
            if(json!=null && "0".equals(json.getString("ret_code"))){
                Gson gson = new Gson();
                GiftEntity giftEntity = gson.fromJson(json.toString(), GiftEntity.class);
                response.setData(giftEntity.getResult_list());
            } else {
                response.setData(json.getString("ret_msg"));
            }
        }
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> nvps) {

    }
}
