/*
 * Gives the fragment's numberEdit focus when run, but skips this if the fragment has become
 * unavailable or its view has not been built.
 */
package com.bralefen.sdk.liveinteract.gift.redpacket;

class FocusRequestRunnable implements Runnable {
    final RedPacketSendFragment fragment;

    FocusRequestRunnable(RedPacketSendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (!fragment.isUnavailable() && fragment.numberEdit != null) {
            fragment.numberEdit.requestFocus();
        }
    }
}
