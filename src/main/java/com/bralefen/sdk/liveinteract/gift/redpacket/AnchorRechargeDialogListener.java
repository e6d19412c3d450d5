/*
 * Routes the low balance dialog's buttons to the send fragment: only confirm does anything,
 * calling gotoRecharge directly, while cancel and the result callback are left empty.
 */
package com.bralefen.sdk.liveinteract.gift.redpacket;

import com.bralefen.sdk.liveinteract.gift.view.CustomDialog;

/**
 * Confirming the low balance dialog opens the payment screen.
 */
class AnchorRechargeDialogListener implements CustomDialog.DialogActionListener {
    final RedPacketSendFragment fragment;

    AnchorRechargeDialogListener(RedPacketSendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        fragment.gotoRecharge();
    }

    @Override
    public void onResult(Object o) {
    }
}
