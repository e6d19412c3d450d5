/*
 * Receives the response to a charge-by-amount request and hands it to the helper's listener, with
 * the source fixed at construction attached to a successful result. Success means a non-null
 * result whose errno is 0; other results and network failures go to onChargeFailed.
 */
package com.bralefen.sdk.hjpay;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjpay.bean.H5ChargeResult;

class H5ChargeCallback implements ModelRequestListener<H5ChargeResult> {

    final H5ChargeHelper helper;
    final int source;

    H5ChargeCallback(H5ChargeHelper helper, int source) {
        this.helper = helper;
        this.source = source;
    }

    @Override
    public void onResponse(H5ChargeResult response) {
        handleChargeResult(response);
    }

    public void handleChargeResult(H5ChargeResult chargeResult) {
        LogUtils.d("PaymentHelper", "h5Charge:onResponse:chargeResult:", chargeResult);
        if (chargeResult != null && chargeResult.errno == 0) {
            // The listener is cast to H5ChargeListener here, so any listener set on the helper
            // must implement that interface for a successful result to be delivered.
            if (helper.listener != null) {
                ((H5ChargeHelper.H5ChargeListener) helper.listener).onChargeResult(chargeResult, source);
            }
        } else {
            if (helper.listener != null) {
                helper.listener.onChargeFailed(chargeResult != null ? chargeResult.errno : -1, "");
            }
        }
    }

    @Override
    public void onFailure(HttpError error, int code, String msg) {
        LogUtils.d("PaymentHelper", "h5Charge:onFailure:errno:", code, ", msg:", msg);

        if (helper.listener != null) {
            helper.listener.onChargeFailed(code, msg);
        }
    }
}
