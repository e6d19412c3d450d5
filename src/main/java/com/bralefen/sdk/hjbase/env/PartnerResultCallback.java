/*
 * Two-outcome reply hook for partner calls; the result is passed as an untyped Object.
 */
package com.bralefen.sdk.hjbase.env;

/**
 * 接入方请求结果回调接口
 * <p/>
 */
public interface PartnerResultCallback {
    void onSuccess(Object resultObj);

    void onFailure(Object resultObj);
}
