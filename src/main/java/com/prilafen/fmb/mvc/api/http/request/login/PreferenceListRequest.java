/*
 * Loads the tag and circle choices from get_circle_list without sending any parameters. On status
 * 0 with a result object, the tag array becomes a TableList in the response data and the circle
 * array a second TableList in the extra data; each element in both is wrapped as an FmbTagEntity.
 */
package com.prilafen.fmb.mvc.api.http.request.login;

import com.prilafen.fmb.mvc.api.data.FmbTagEntity;
import com.prilafen.fmb.mvc.api.data.TableList;
import com.prilafen.fmb.mvc.api.http.AsyncHttpRequest;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.manager.HttpPathManager;

import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreferenceListRequest extends AsyncHttpRequest {
    @Override
    public String getRequestUrl() {
        return String.format(Locale.getDefault(),"%s/circle/get_circle_list", HttpPathManager.HOST);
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
    public void parseResponse(BaseResponse baseResponse, JSONObject jsonObject) throws JSONException {
        if (baseResponse.getStatus() == 0&&!jsonObject.isNull("result")){

            JSONObject obj = jsonObject.optJSONObject("result");
            JSONArray jsonArr ;
            // The two branches are independent: a missing tag array leaves data unset while
            // circles can still fill exData, and the reverse holds too.
            if (!obj.isNull("tag")){
                TableList tagTab = new TableList();

                // jsonArr is shared by both loops and reassigned before each one, so the circle
                // loop never reads tag elements.
                jsonArr = obj.optJSONArray("tag");

                for (int i = 0;i<jsonArr.length();i++){
                    tagTab.getArrayList().add(new FmbTagEntity(jsonArr.optJSONObject(i)));
                }

                baseResponse.setData(tagTab);
            }

            if (!obj.isNull("circle")){
                TableList circleTab = new TableList();

                jsonArr = obj.optJSONArray("circle");

                for (int i = 0;i<jsonArr.length();i++){
                    // Circles use the same FmbTagEntity type as tags, so both tables hold the same
                    // element class.
                    circleTab.getArrayList().add(new FmbTagEntity(jsonArr.optJSONObject(i)));
                }

                // Circles go to exData rather than data, so a caller reads the two lists from
                // different slots of the same response.
                baseResponse.setExData(circleTab);
            }
        }
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> params) {

    }
}
