/*
 * Downloads the area list with no post parameters. On status 0 it saves the raw response JSON
 * string in preferences under the key cityjson instead of building an entity.
 */
package com.prilafen.fmb.mvc.api.http.request.user;

import com.prilafen.fmb.FMBApplication;
import com.prilafen.fmb.mvc.api.data.CityEntity;
import com.prilafen.fmb.mvc.api.http.AsyncHttpRequest;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.manager.HttpPathManager;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class CityRequest extends AsyncHttpRequest {

    private CityEntity cityEntity;

    @Override
    public String getRequestUrl() {
        return HttpPathManager.HOST + "/exercise/get_area_list";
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
    public void setRequestPostValue(List<NameValuePair> nvps) {

    }

    @Override
    public void parseResponse(BaseResponse response, JSONObject json) throws JSONException {
        // setData is never called, so the response carries no parsed data. The list is only
        // reachable through the stored string, which each successful call overwrites.
        if (response.getStatus() == 0) {
            // Cache the raw city list JSON in preferences
            FMWession.setConfigString(FMBApplication.getContext(), "cityjson", json.toString());
        }
    }

}
