/*
 * Receives the response to a charge-pack purchase and passes it to the listener held by the helper
 * that sent the request. A successful result carries the source fixed at construction. Success
 * means a non-null result whose errno is 0; any other result, and any network failure, becomes an
 * onChargeFailed call.
 */
package com.bralefen.sdk.hjpay;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjpay.bean.H5ChargeResult;

class ChargePackCallback implements ModelRequestListener<H5ChargeResult> {

    final H5ChargeHelper helper;
    final int source;

    ChargePackCallback(H5ChargeHelper helper, int source) {
        this.helper = helper;
        this.source = source;
    }

    @Override
    public void onResponse(H5ChargeResult response) {
        handleChargeResult(response);
    }

    public void handleChargeResult(H5ChargeResult chargeResult) {
        LogUtils.d("PaymentHelper", "h5ChargePack:onResponse:chargeResult:", chargeResult);
        if (chargeResult != null && chargeResult.errno == 0) {
            if (helper.listener != null) {
                ((H5ChargeHelper.H5ChargeListener) helper.listener).onChargeResult(chargeResult, source);
            }
        } else {
            if (helper.listener != null) {
                // A null response is reported as errno -1 with an empty message, e.g.
                // onChargeFailed(-1, ""); a non-zero errno is passed on as is.
                helper.listener.onChargeFailed(chargeResult != null ? chargeResult.errno : -1, "");
            }
        }
    }

    @Override
    public void onFailure(HttpError error, int code, String msg) {
        LogUtils.d("PaymentHelper", "h5ChargePack:onFailure:errno:", code, ", msg:", msg);

        if (helper.listener != null) {
            helper.listener.onChargeFailed(code, msg);
        }
    }
}
