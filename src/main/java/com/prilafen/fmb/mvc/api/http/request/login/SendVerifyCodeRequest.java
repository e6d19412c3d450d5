/*
 * Asks the server to send a verification code to the account given to setAccount. A successful
 * reply's result flag is stored as a Boolean in the response data.
 */
package com.prilafen.fmb.mvc.api.http.request.login;

import com.prilafen.fmb.mvc.api.http.AsyncHttpRequest;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.manager.HttpPathManager;

import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SendVerifyCodeRequest extends AsyncHttpRequest {
    @Override
    public String getRequestUrl() {
        return String.format(Locale.getDefault(),"%s/user/send_verify_code",HttpPathManager.HOST);
    }

    /**
     * The only posted value; set it before the parameters are built, or a null value is sent.
     */
    private String account;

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
        // Data is set only when the status is 0 and result is non-null; a non-boolean result reads
        // as false.
        if (baseResponse.getStatus() == 0&&!jsonObject.isNull("result")){
            baseResponse.setData(jsonObject.optBoolean("result",false));
        }
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> params) {
        params.add(new BasicNameValuePair("account",this.account));
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
