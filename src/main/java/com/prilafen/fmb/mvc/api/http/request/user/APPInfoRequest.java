/*
 * Fetches the company description from introduce/company_detail with no post parameters. On status
 * 0 it maps the whole response body through Gson into a WhereofEntity and sets it as the response
 * data.
 */
package com.prilafen.fmb.mvc.api.http.request.user;

import com.google.gson.Gson;
import com.prilafen.fmb.mvc.api.data.WhereofEntity;
import com.prilafen.fmb.mvc.api.http.AsyncHttpRequest;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.manager.HttpPathManager;

import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class APPInfoRequest extends AsyncHttpRequest {

    /**
     * Holds the last parsed result. It is only assigned when parseResponse sees status 0, so it
     * stays null after a failed or non-zero response.
     */
    private WhereofEntity whereofEntity;

    @Override
    public String getRequestUrl() {
        return String.format(Locale.getDefault(), "%s/introduce/company_detail", HttpPathManager.HOST);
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
        if (response.getStatus() == 0) {
            Gson gson = new Gson();
            whereofEntity = gson.fromJson(json.toString(), WhereofEntity.class);
            response.setData(whereofEntity);
        }
    }

}
