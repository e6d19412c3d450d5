/*
 * Dialog callbacks where only confirm acts: it opens the payment screen through PayHelper for the
 * panel's activity, unless the panel is already unavailable. Cancel and result do nothing.
 */
package com.bralefen.sdk.liveinteract.gift.redpacket;

import com.bralefen.sdk.hjpay.utils.PayHelper;
import com.bralefen.sdk.liveinteract.gift.view.CustomDialog;

class RechargeDialogListener implements CustomDialog.DialogActionListener {
    final GiftPanel panel;

    RechargeDialogListener(GiftPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        if (!panel.isUnavailable()) {
            PayHelper.gotoPaymentActivity(panel.activity);
        }
    }

    @Override
    public void onResult(Object o) {

    }
}
