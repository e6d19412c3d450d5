/*
 * Fetches the circles offered when creating a live, sending only the session token. The reply's
 * result.refCircles array is turned, element by element, into ChooseTagEntity objects collected in
 * a TableList. That TableList becomes the response data.
 */
package com.prilafen.fmb.mvc.api.http.request.video;

import com.prilafen.fmb.mvc.api.data.ChooseTagEntity;
import com.prilafen.fmb.mvc.api.data.TableList;
import com.prilafen.fmb.mvc.api.http.AsyncHttpRequest;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.manager.HttpPathManager;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;

import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获得群分组
 */
public class ChooseTagRequest extends AsyncHttpRequest {

    @Override
    public String getRequestUrl() {
        return String.format(Locale.getDefault(), "%s/circle/get_create_live_circle_list", HttpPathManager.HOST);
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
    public void parseResponse(BaseResponse baseResponse, JSONObject root) throws JSONException {
        // Both the status check and the result check must pass; otherwise nothing is set.
        if (baseResponse.getStatus() == 0 && !root.isNull("result")) {
            JSONObject result = root.optJSONObject("result");
            // If refCircles is missing or JSON null, setData is never called; an empty array is
            // different and still yields an empty TableList as data.
            if (!result.isNull("refCircles")) {
                TableList tableList = new TableList();
                JSONArray array = result.optJSONArray("refCircles");
                // Entries keep server order; optJSONObject gives null for an element that is not
                // an object, and that null is passed straight to the ChooseTagEntity constructor.
                for (int i = 0; i < array.length(); i++) {
                    tableList.getArrayList().add(new ChooseTagEntity(array.optJSONObject(i)));
                }
                baseResponse.setData(tableList);
            }
        }
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> list) {
        list.add(new BasicNameValuePair("token", FMWession.getInstance().getToken()));
    }
}
