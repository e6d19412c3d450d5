package com.bralefen.sdk.liveplay.replay;

import com.bralefen.sdk.hjbase.partner.PartnerMessage;
import com.bralefen.sdk.hjbase.partner.PartnerMsgChannel;

/**
 * The partner app's message channel of a replay screen: message 1002 closes the replay.
 */
class ReplayPartnerMsgChannel extends PartnerMsgChannel {
    final ReplayInteractFragment fragment;

    ReplayPartnerMsgChannel(ReplayInteractFragment fragment, long sessionID) {
        super(sessionID);
        this.fragment = fragment;
    }

    @Override
    public void onPartnerMessage(PartnerMessage msg) {
        if (msg != null && msg.what == 1002) {
            fragment.notifyInvokeClose();
        }
    }
}
