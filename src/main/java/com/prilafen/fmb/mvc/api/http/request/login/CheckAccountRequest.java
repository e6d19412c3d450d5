/*
 * Asks the server to check an account. setAccount and setCheck_type fill the two fields that
 * setRequestPostValue posts, and the result object of a successful reply becomes a
 * CheckAccountEntity in the response data.
 */
package com.prilafen.fmb.mvc.api.http.request.login;

import com.prilafen.fmb.mvc.api.data.CheckAccountEntity;
import com.prilafen.fmb.mvc.api.http.AsyncHttpRequest;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.manager.HttpPathManager;

import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckAccountRequest extends AsyncHttpRequest {
    /**
     * Both fields stay null until their setters run, so set them before the parameters are built
     * or the pairs carry null values.
     */
    private String account;
    private String check_type;

    @Override
    public String getRequestUrl() {
        return String.format(Locale.getDefault(),"%s/user/check_account",HttpPathManager.HOST);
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
        // Data is set only for status 0 with a non-null result; otherwise this parse leaves the
        // response without an entity.
        if (baseResponse.getStatus() == 0&&!jsonObject.isNull("result")){
            baseResponse.setData(new CheckAccountEntity(jsonObject.optJSONObject("result")));
        }
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> params) {
        params.add(new BasicNameValuePair("account",this.account));
        params.add(new BasicNameValuePair("check_type",this.check_type));
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setCheck_type(String check_type) {
        this.check_type = check_type;
    }
}
