/*
 * Posts an f_cion amount and the session token to a withdrawal endpoint, then reduces the reply to
 * either "成功" or the server's ret_msg, in the same way as UserRechargeFBRequest. setFb must run
 * before the post values are built; until then f_cion is 0.0.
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

/**
 * 转账-提现-fm
 * form 参数：f_cion, token
 * <p>
 * {"code":0,"ret_msg":"请正确填写 FCION 信息","result":false}
 */
public class WithdrawFBRequest extends AsyncHttpRequest {
    /**
     * Concatenated with "" when posted, so 5 goes out as "5.0", and values of 10^7 or more go out
     * in exponent form such as "1.0E7".
     */
    private double f_cion;

    @Override
    public String getRequestUrl() {
        return String.format(Locale.getDefault(), "%s/account/withdraw_to_balance", HttpPathManager.HOST);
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
        if (baseResponse.getStatus() == 0) {
            // Only a status of 0 reaches here; a result that is absent or not boolean raises
            // JSONException, and so does a false result with no ret_msg.
            baseResponse.setData(jsonObject.getBoolean("result") ? "成功" : jsonObject.getString("ret_msg"));
        }
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> list) {
        list.add(new BasicNameValuePair("f_cion", f_cion + ""));
        list.add(new BasicNameValuePair("token", FMWession.getInstance().getToken()));
    }

    /**
     * The only writer of f_cion; the value is stored as given, with no range check.
     */
    public void setFb(double f_cion) {
        this.f_cion = f_cion;
    }
}
