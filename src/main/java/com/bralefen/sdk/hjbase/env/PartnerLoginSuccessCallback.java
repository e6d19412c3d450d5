package com.bralefen.sdk.hjbase.env;

/**
 * 接入方登录成功回调接口
 * <p/>
 */
public interface PartnerLoginSuccessCallback {
    /**
     * 登录成功
     */
    void onPartnerLoginSuccess(String userNo, String sign, String timeStamp);
}
