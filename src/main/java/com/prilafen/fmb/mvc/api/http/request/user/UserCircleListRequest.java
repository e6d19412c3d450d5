/*
 * Reads the user's circles from /circle/get_my_circle_list and splits the nested result object
 * into two lists. Circles become CircleInfoEntity items in the response data, and tags become
 * FmbTagEntity items in the response's extra data, so a caller reads both slots from the same
 * BaseResponse. Each list is filled only when its key is present and not null, so either slot can
 * stay unset.
 */
package com.prilafen.fmb.mvc.api.http.request.user;

import com.prilafen.fmb.mvc.api.data.CircleInfoEntity;
import com.prilafen.fmb.mvc.api.data.FmbTagEntity;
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
 * 获取用户的圈子列表接口
 * 
 */
public class UserCircleListRequest extends AsyncHttpRequest {

    @Override
    public String getRequestUrl() {
        return String.format(Locale.getDefault(),"%s/circle/get_my_circle_list", HttpPathManager.HOST);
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
    public void parseResponse(BaseResponse response, JSONObject json)
            throws JSONException {
        if (response.getStatus() == 0) {
            // Both lists are read from the nested result object rather than from the top level of
            // the reply.
            JSONObject jsonObj = json.optJSONObject("result");
            
            if (!jsonObj.isNull("circles")) {
	            TableList tableList = new TableList();
	            JSONArray array = jsonObj.optJSONArray("circles");
	            for (int i = 0, len = array.length(); i < len; i++) {
	                CircleInfoEntity data = new CircleInfoEntity(array.optJSONObject(i));
	                tableList.getArrayList().add(data);
	            }
	            response.setData(tableList);
            }
            
            // Tags are handled separately from circles, so a reply with tags but no circles fills
            // the extra data and leaves the main data unset.
            if (!jsonObj.isNull("tags")) {
	            TableList tableList = new TableList();
	            JSONArray array = jsonObj.optJSONArray("tags");
	            for (int i = 0, len = array.length(); i < len; i++) {
	            	// optJSONObject passes any element that is not an object to the constructor as
	            	// null.
	            	FmbTagEntity data = new FmbTagEntity(array.optJSONObject(i));
	                tableList.getArrayList().add(data);
	            }
	            response.setExData(tableList);
            }
        }
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> nvps) {
        if (!FMWession.getInstance().isLogin()) {
            nvps.add(new BasicNameValuePair("token", FMWession.getInstance()
                    .getToken()));
        }
    }

}
