/*
 * Connects a partner SDK's payment request to the app's popup and broadcast messages.
 * onPartnerPayment saves the key in the session and in this object, keeps the result callback and
 * shows the payment popup for the amount. When a success or failure broadcast arrives through
 * ReceiverUtils, the stored key goes to the matching callback method and the session key is
 * cleared. The object registers itself as a receiver as soon as it is built.
 */
package com.prilafen.fmb.mvc.ui;

import android.os.Bundle;

import com.bralefen.sdk.hjbase.env.PartnerPaymentCallback;
import com.bralefen.sdk.hjbase.env.PartnerResultCallback;
import com.prilafen.fmb.mvc.utils.FMPlayWindowUtils;
import com.prilafen.fmb.mvc.utils.ReceiverUtils;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;

public class FMPartnerPaymentCallback implements PartnerPaymentCallback, ReceiverUtils.MessageReceiver {
    private PartnerResultCallback mPartnerResultCallback;
    private String key = "";

    public FMPartnerPaymentCallback(){
        ReceiverUtils.addReceiver(this);
    }

    @Override
    public void onMessage(int receiverType, Bundle bundle) {
        switch (receiverType) {
            case ReceiverUtils.BRALEFEN_PLAY_SUCCEE:
                // onPartnerPayment must have run first, because it is the only place the callback
                // is set.
                mPartnerResultCallback.onSuccess(key);
                break;
            case ReceiverUtils.BRALEFEN_PLAY_FAIL:
                mPartnerResultCallback.onFailure(key);
                break;
        }
        // Runs for every message type received, including types that neither case handles.
        FMWession.getInstance().setBraleFenPlayKey("");
    }

    @Override
    public void onPartnerPayment(float amount, String key, PartnerResultCallback partnerResultCallback) {
        FMWession.getInstance().setBraleFenPlayKey(key);
        this.key = key;
        this.mPartnerResultCallback = partnerResultCallback;
        FMPlayWindowUtils.getInstance().showPopupWindow(amount);
    }
}
