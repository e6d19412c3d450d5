/*
 * Turns the answer to a charge-pack list request into one of two calls on the helper's listener:
 * onChargePackList with the bean when it is non-null and its errno is 0, or onChargePackFailed in
 * every other case.
 */
package com.bralefen.sdk.hjpay;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjpay.bean.ChargePackBean;

class ChargePackListCallback implements ModelRequestListener<ChargePackBean> {

    final H5ChargeHelper helper;

    ChargePackListCallback(H5ChargeHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onResponse(ChargePackBean response) {
        handlePackList(response);
    }

    public void handlePackList(ChargePackBean packBean) {
        LogUtils.d("PaymentHelper", "getChargePackList:onResponse:packBean:", packBean);
        if (packBean != null && packBean.errno == 0) {
            if (helper.listener != null) {
                helper.listener.onChargePackList(packBean);
            }
        } else {
            if (helper.listener != null) {
                helper.listener.onChargePackFailed();
            }
        }
    }

    @Override
    public void onFailure(HttpError error, int code, String msg) {
        LogUtils.d("PaymentHelper", "getChargePackList:onFailure:errno:", code, ", msg:", msg);

        // Network failures and server errors end in the same failure callback, which takes no
        // arguments, so the listener cannot tell them apart; the code and message appear only in
        // the log.
        if (helper.listener != null) {
            helper.listener.onChargePackFailed();
        }
    }
}
