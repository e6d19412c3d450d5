/*
 * Asks the server for share statistics and unpacks two values from the reply: the invite count
 * becomes the response data and the dividend becomes its extra data. The URL is built from
 * HttpPathManager.HOST. The only post value is a session token, added under a session condition.
 */
package com.prilafen.fmb.mvc.api.http.request.user;

import com.prilafen.fmb.mvc.api.http.AsyncHttpRequest;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.manager.HttpPathManager;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;

import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class UserQRRequest extends AsyncHttpRequest {

    @Override
    public String getRequestUrl() {
        return String.format(Locale.getDefault(),"%s/user/get_share_data_count", HttpPathManager.HOST);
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
        // Parsing runs only when status is 0 and result is present and not JSON null; otherwise
        // data and extra data are left untouched.
        if (baseResponse.getStatus()==0&&!jsonObject.isNull("result")){
            JSONObject resultObj=jsonObject.optJSONObject("result");
            // optString keeps the value as text, with "0" used when the key is absent, so a count
            // of 12 arrives as "12".
            baseResponse.setData(resultObj.optString("invite_count","0"));//多少人邀请了
            baseResponse.setExData(resultObj.optString("dividend","0"));//邀请连接获得了多少FM币
        }
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> list) {
        if (!FMWession.getInstance().isLogin()){
            list.add(new BasicNameValuePair("token", FMWession.getInstance().getToken()));
        }
    }
}
