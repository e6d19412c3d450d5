/*
 * Sends the packet when the host confirms the send dialog; cancel and the result callback do
 * nothing.
 */
package com.bralefen.sdk.liveinteract.gift.redpacket;

import com.bralefen.sdk.liveinteract.gift.view.CustomDialog;

/**
 * Confirming sends the red packet of the amount chosen before the dialog opened.
 */
class AnchorSendConfirmListener implements CustomDialog.DialogActionListener {
    final RedPacketSendFragment fragment;
    final long amount;

    AnchorSendConfirmListener(RedPacketSendFragment fragment, long amount) {
        this.fragment = fragment;
        this.amount = amount;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        // An unavailable fragment skips the send, so a confirm that comes after the fragment is
        // gone has no effect.
        if (!fragment.isUnavailable()) {
            fragment.sendRedPacket(amount);
        }
    }

    @Override
    public void onResult(Object o) {
    }
}
