/*
 * Keeps the context of a pending request to open a payment screen and, once the pay method is
 * known, opens the matching activity through PayHelper.dispatchPayMethod.
 */
package com.bralefen.sdk.hjpay.utils;

import android.content.Context;

import com.bralefen.sdk.base.utils.LogUtils;

final class GotoPaymentInitListener implements PayTypeInitialListener {

    final Context context;

    GotoPaymentInitListener(Context context) {
        this.context = context;
    }

    @Override
    public void onInit(int payMethod) {
        LogUtils.d(PayHelper.TAG, "gotoPaymentActivity:onInit:payMethod:", payMethod);
        PayHelper.dispatchPayMethod(context, payMethod);
    }

}
