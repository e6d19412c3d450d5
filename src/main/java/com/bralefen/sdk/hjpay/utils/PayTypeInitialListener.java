package com.bralefen.sdk.hjpay.utils;

/**
 * Told which way of paying the SDK uses once PayHelper knows it (PayHelper.PAY_METHOD_*).
 */
public interface PayTypeInitialListener {
    void onInit(int payMethod);
}
