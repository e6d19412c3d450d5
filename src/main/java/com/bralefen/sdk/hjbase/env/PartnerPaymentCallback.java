package com.bralefen.sdk.hjbase.env;

/**
 * 接入方充值回调接口
 * <p/>
 */
public interface PartnerPaymentCallback {
    /**
     * 接入方充值, 使用SellerID<br>
     *
     * @param money 人民币面额
     */
    void onPartnerPayment(float money, String result, PartnerResultCallback resultCallback);
}
