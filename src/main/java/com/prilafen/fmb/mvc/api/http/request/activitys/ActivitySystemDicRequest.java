/*
 * Fetches a system dictionary value for the key set through setSystem_key. On status 0 Gson maps
 * the whole reply into a SystemDicEntity, which is stored as the data. On any other status ret_msg
 * is stored in the data slot instead.
 */
package com.prilafen.fmb.mvc.api.http.request.activitys;

import com.google.gson.Gson;
import com.prilafen.fmb.mvc.api.data.SystemDicEntity;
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
 * 获取系统字典值
 */
public class ActivitySystemDicRequest extends AsyncHttpRequest {

    /**
     * 日至管理器
     */
    private Logger logger = new Logger(getClass().getSimpleName());


    /**
     * Stays null until setSystem_key runs, so the setter must be called before the request is sent
     * because setRequestPostValue reads this field then.
     */
    private String system_key;


    public ActivitySystemDicRequest() {
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> nvps) {
        // The key is posted exactly as set, without conversion.
        nvps.add(new BasicNameValuePair("system_key", system_key));

    }

    @Override
    public String getRequestUrl() {
        return String.format(Locale.getDefault(), "%s/sys_dic/get_sys_dic_value"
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
            SystemDicEntity systemDicEntity = gson.fromJson(json.toString()
                    , SystemDicEntity.class);

             response.setData(systemDicEntity);
        } else {
            // The failure message goes into data rather than the error message, so data holds
            // either a SystemDicEntity or a String, and callers must check the status before
            // casting it.
            response.setData(json.getString("ret_msg"));
        }

    }

    public void setSystem_key(String system_key) {
        this.system_key = system_key;
    }
}
