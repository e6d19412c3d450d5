/*
 * Fetches the report list with no form parameters. On a status-0 reply, Gson maps the whole
 * response object onto ReportListEntity, and only its result list becomes the response data.
 */
package com.prilafen.fmb.mvc.api.http.request.circle;

import com.google.gson.Gson;
import com.prilafen.fmb.mvc.api.data.ReportListEntity;
import com.prilafen.fmb.mvc.api.http.AsyncHttpRequest;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.manager.HttpPathManager;

import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportListRequest extends AsyncHttpRequest {

    @Override
    public String getRequestUrl() {
        return String.format(Locale.getDefault(), "%s/bill/square/informList",
                HttpPathManager.HOST);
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
    public void parseResponse(BaseResponse response, JSONObject jsonObject) throws JSONException {
        if (response.getStatus() == 0) {
            Gson gson = new Gson();
            // The JSONObject is turned back into text so Gson can bind it; Gson matches fields by
            // name, so JSON keys must match the entity's field names or serialized names.
            ReportListEntity reportListEntity = gson.fromJson(jsonObject.toString(),ReportListEntity.class);
            response.setData(reportListEntity.getResult_list());
        }
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> nvps) {
    }

}
