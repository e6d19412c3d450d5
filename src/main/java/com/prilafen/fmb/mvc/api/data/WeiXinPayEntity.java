package com.prilafen.fmb.mvc.api.data;

import org.json.JSONObject;

/**
 * A WeChat Pay prepay order, as the server's unified order answers it (its "result"): what the
 * app hands to WeChat to pay. A null object gives an empty order (no appid); return_msg then
 * tells why.
 */
public class WeiXinPayEntity {

    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String packageValue;
    private String sign;
    private String return_msg;

    public WeiXinPayEntity(JSONObject jo) {
        if (jo == null) {
            jo = new JSONObject();
        }
        appid = jo.optString("appid", "");
        partnerid = jo.optString("partnerid", "");
        prepayid = jo.optString("prepayid", "");
        noncestr = jo.optString("noncestr", "");
        timestamp = jo.optString("timestamp", "");
        packageValue = jo.optString("package", "Sign=WXPay");
        sign = jo.optString("sign", "");
        return_msg = jo.optString("return_msg", "");
    }

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getSign() {
        return sign;
    }

    public String getReturn_msg() {
        return return_msg;
    }
}
