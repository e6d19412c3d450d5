/*
 * Saves the chosen tags and circles to the focus_cirle_tag endpoint. setTagNames and setCircleIds
 * fill the two fields that setRequestPostValue posts, and a session token is added only for a
 * session that is not logged in. A successful reply's result is stored as a Boolean in the
 * response data.
 */
package com.prilafen.fmb.mvc.api.http.request.login;

import com.prilafen.fmb.mvc.api.http.AsyncHttpRequest;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.manager.HttpPathManager;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class PreferenceAddRequest extends AsyncHttpRequest{
    private String tagNames;
    private String circleIds;

    @Override
    public String getRequestUrl() {
        return String.format(Locale.getDefault(),"%s/circle/focus_cirle_tag", HttpPathManager.HOST);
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
            // Status 0 with a non-null result yields a Boolean, which is false when the value
            // cannot be read as a boolean.
            baseResponse.setData(jsonObject.optBoolean("result",false));
        }
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> params) {
        if (!FMWession.getInstance().isLogin()){
            //非登录状态
            params.add(new BasicNameValuePair("token", FMWession.getInstance().getToken()));
        }
        try {
            // Tag names are URL-encoded as UTF-8 before being added, so "a b" becomes "a+b", while
            // circleIds below is added as given.
            params.add(new BasicNameValuePair("tagNames", URLEncoder.encode(tagNames,"utf-8")));
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support; this catch is there because the
            // exception is checked, and in it the tagNames pair is left out while circleIds is
            // still added.
            e.printStackTrace();
        }
        params.add(new BasicNameValuePair("circleIds",circleIds));
    }

    public void setCircleIds(String circleIds) {
        this.circleIds = circleIds;
    }

    public void setTagNames(String tagNames) {
        this.tagNames = tagNames;
    }
}
