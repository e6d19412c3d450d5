/*
 * Dialog callbacks where confirming asks the GiftPanel to run loadWallet again. Cancel and result
 * do nothing, and no availability check is made first.
 */
package com.bralefen.sdk.liveinteract.gift.redpacket;

import com.bralefen.sdk.liveinteract.gift.view.CustomDialog;

class ReloadDialogListener implements CustomDialog.DialogActionListener {
    final GiftPanel panel;

    ReloadDialogListener(GiftPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        panel.loadWallet();
    }

    @Override
    public void onResult(Object o) {

    }
}
