/*
 * Handler tied to a HostFocusView whose handleMessage ignores every message, so any message sent
 * to it has no effect.
 */
package com.bralefen.sdk.liveinteract.chat;

import android.os.Handler;
import android.os.Message;

class HostFocusHandler extends Handler {

    final HostFocusView focusView;

    HostFocusHandler(HostFocusView hostFocusView) {
        this.focusView = hostFocusView;
    }

    @Override
    public void handleMessage(Message message) {
    }
}
