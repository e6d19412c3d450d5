/*
 * Posts a bank-card binding confirmation. Callers fill the holder's name, ID number, card number
 * and phone through the setters before the form is built. setRequestPostValue then sends those
 * values with the session token, encrypting the card and ID numbers with encryptPay and sending
 * name, phone and IP as given. parseResponse folds the reply into one string that it stores as the
 * response data.
 */
package com.prilafen.fmb.mvc.api.http.request.setting;

import com.prilafen.fmb.mvc.api.http.AsyncHttpRequest;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.manager.HttpPathManager;
import com.prilafen.fmb.mvc.utils.NNJTripleDESCrypter;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;

import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保存银行卡
 */
public class BankCardRequest extends AsyncHttpRequest {


    private String user_name; //姓名
    private String id_cardno;           //身份证号
    private String card_no;                //银行卡号
    private String phone;                 //手机号
    /**
     * There is no setter, so the initializer value is the IP that setRequestPostValue posts.
     */
    private String user_ip = "192.168.1.243";//用户ip
    /**
     * Optional override. When it is null, setRequestPostValue builds the signature itself from
     * card number, phone, login id and ID number. When it is set, this value is posted unchanged.
     */
    private String sign;

    /**
     * 手机号
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * 姓名
     */
    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public void setId_cardno(String id_cardno) {
        this.id_cardno = id_cardno;
    }


    /**
     * 设置签名
     *
     * @param sign
     */
    public void setSign(String sign) {
        this.sign = sign;
    }

    @Override
    public String getRequestUrl() {
        return String.format(Locale.getDefault(), "%s/user/comfirm_bind_bank_card", HttpPathManager.HOST);
    }

    @Override
    public String getAPIVersion() {
        return null;
    }

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return false;
    }

    @Override
    public void parseResponse(BaseResponse response, JSONObject json) throws JSONException {

        // Success needs both a zero status and a body. Otherwise the data is a fixed failure
        // string in the same code + "ret_msg" + message layout as the success case, with -1 as the
        // code.
        if (response.getStatus() == 0 && json != null) {


            String msg = "";
            if (!json.isNull("ret_msg"))
                msg = json.getString("ret_msg");

            String data = "";
            // The data is ret_code, the literal text ret_msg, then the message. For example,
            // ret_code 0 with ret_msg OK gives "0ret_msgOK". Without ret_code the data is just
            // "-1" and the message is dropped.
            if (!json.isNull("ret_code"))
                data = json.getString("ret_code") + "ret_msg" + msg;
            else
                data = "-1";

            response.setData(data);

        } else {
            response.setData("-1ret_msg请求失败,网络异常..");
        }


    }


    @Override
    public void setRequestPostValue(List<NameValuePair> nvps) {
        try {
            nvps.add(new BasicNameValuePair("token", FMWession.getInstance().getToken()));
            // Card and ID numbers are encrypted here, but the signature below is built from their
            // plain values.
            nvps.add(new BasicNameValuePair("card_no", NNJTripleDESCrypter.encryptPay(card_no)));
            nvps.add(new BasicNameValuePair("id_cardno", NNJTripleDESCrypter.encryptPay(id_cardno)));
            nvps.add(new BasicNameValuePair("user_name", user_name));
            nvps.add(new BasicNameValuePair("phone", phone));
            nvps.add(new BasicNameValuePair("user_ip", user_ip));

            //签名字符串,card_no + phone + user_id + 身份证号
            // 其中：
            // 1.card_no:银行卡号
            // 2.phone:手机号
            // 3.user_id:用户登录ID
            // 4.身份证号
            nvps.add(new BasicNameValuePair("sign", (sign == null ? NNJTripleDESCrypter.encryptPay(card_no + phone
                    + FMWession.getInstance().getLoginInfo().getId() + id_cardno) : sign)));
        } catch (Exception e) {
            // If encryption or a session lookup throws, the stack trace is only printed. nvps
            // keeps just the pairs added before the failure.
            e.printStackTrace();
        }
    }

}
