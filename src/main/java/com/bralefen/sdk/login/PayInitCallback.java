/*
 * Receives the pay method from the pay type setup started in loginSucResult and only writes it to
 * the debug log.
 */
package com.bralefen.sdk.login;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjpay.utils.PayTypeInitialListener;

class PayInitCallback implements PayTypeInitialListener {

    final LoginDialog dialog;

    PayInitCallback(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onInit(int payMethod) {
        LogUtils.d(LoginDialog.TAG, "init:onInit:payMethod:", payMethod);
    }
}
