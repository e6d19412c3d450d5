/*
 * Carries the confirmed amount and share count from the confirm dialog to the GiftPanel. On
 * confirm it calls sendRedPacket with them unless the panel is unavailable; cancel sends nothing.
 */
package com.bralefen.sdk.liveinteract.gift.redpacket;

import com.bralefen.sdk.liveinteract.gift.view.CustomDialog;

class SendConfirmListener implements CustomDialog.DialogActionListener {
    final GiftPanel panel;
    final long amount;
    final int shares;

    SendConfirmListener(GiftPanel panel, long amount, int shares) {
        this.panel = panel;
        this.amount = amount;
        this.shares = shares;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        if (!panel.isUnavailable()) {
            panel.sendRedPacket(amount, shares);
        }
    }

    @Override
    public void onResult(Object o) {

    }
}
