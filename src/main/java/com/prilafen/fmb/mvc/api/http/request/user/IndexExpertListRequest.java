/*
 * Fetches the expert user list with no post values. On status 0 it wraps each element of
 * result_list in a HomeExpertEntity inside a TableList, which is set as the response data.
 */
package com.prilafen.fmb.mvc.api.http.request.user;

import com.prilafen.fmb.mvc.api.data.HomeExpertEntity;
import com.prilafen.fmb.mvc.api.data.TableList;
import com.prilafen.fmb.mvc.api.http.AsyncHttpRequest;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.manager.HttpPathManager;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IndexExpertListRequest extends AsyncHttpRequest {
    @Override
    public String getRequestUrl() {
        return String.format("%s%s", HttpPathManager.HOST, "/user/expertUser");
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
            TableList tableList = new TableList();
            // A missing or null result_list leaves the data unset, while an empty array yields an
            // empty TableList. optJSONObject returns null for an element that is not an object,
            // and that null is passed to the entity.
            if (!json.isNull("result_list")) {
                JSONArray array = json.optJSONArray("result_list");
                for (int i = 0; i < array.length(); i++) {
                    tableList.getArrayList().add(new HomeExpertEntity(array.optJSONObject(i)));
                }
                response.setData(tableList);
            }
        }
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> nvps) {
    }
}
