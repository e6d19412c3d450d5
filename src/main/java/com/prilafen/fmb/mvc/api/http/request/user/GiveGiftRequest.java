/*
 * Posts the five int fields from the setters, together with the session token, to give_gifts.
 * parseResponse reduces the reply to a single text value for display.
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

public class GiveGiftRequest extends AsyncHttpRequest {
    /**
     * Each field is an int that defaults to 0 and is posted as its decimal text, so a gift_num of
     * 3 becomes "3".
     */
    private int f_currency, gift_num, sUser_id, bill_id, gift_id;

    public void setBill_id(int bill_id) {
        this.bill_id = bill_id;
    }

    public void setF_currency(int f_currency) {
        this.f_currency = f_currency;
    }

    public void setGift_id(int gift_id) {
        this.gift_id = gift_id;
    }

    public void setGift_num(int gift_num) {
        this.gift_num = gift_num;
    }

    public void setsUser_id(int sUser_id) {
        this.sUser_id = sUser_id;
    }

    @Override
    public String getRequestUrl() {
        return String.format(Locale.getDefault(), "%s/user/give_gifts", HttpPathManager.HOST);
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
            // A fixed success message is set only when ret_code is the string 0 and result is
            // true. A ret_code of 0 with result false or missing, and any other ret_code, all
            // yield the server's ret_msg. A missing ret_code makes getString throw JSONException.
            if (json.getString("ret_code").equals("0")) {
                if (!json.isNull("result")) {
                    // getBoolean throws JSONException if result is not a boolean, and getString
                    // throws if ret_msg is missing. In those cases the method exits by exception
                    // without setting data.
                    response.setData(json.getBoolean("result") ? "打赏成功" : json.getString("ret_msg"));
                } else {
                    response.setData(json.getString("ret_msg"));
                }
            } else {
                response.setData(json.getString("ret_msg"));

            }
        }

    }

    @Override
    public void setRequestPostValue(List<NameValuePair> nvps) {
        nvps.add(new BasicNameValuePair("f_currency", f_currency + ""));
        nvps.add(new BasicNameValuePair("gift_num", gift_num + ""));
        nvps.add(new BasicNameValuePair("sUser_id", sUser_id + ""));
        nvps.add(new BasicNameValuePair("bill_id", bill_id + ""));
        nvps.add(new BasicNameValuePair("gift_id", gift_id + ""));
        nvps.add(new BasicNameValuePair("token", FMWession.getInstance().getToken()));
    }
}
