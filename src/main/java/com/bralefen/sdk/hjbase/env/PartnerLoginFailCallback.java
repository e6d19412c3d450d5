package com.bralefen.sdk.hjbase.env;

/**
 * 接入方登录失败回调接口
 * <p/>
 */
public interface PartnerLoginFailCallback {
    /**
     * 登录失败
     */
    void onPartnerLoginFail(String namespace, String errCode);
}
