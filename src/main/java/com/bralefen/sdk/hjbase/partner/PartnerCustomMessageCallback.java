package com.bralefen.sdk.hjbase.partner;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * 接入方自定义消息回调: the partner app hears of each live screen's channel, gets the room's
 * chat messages, and may add a view of its own to the screen.
 */
public interface PartnerCustomMessageCallback {
    void onCreateLiveChannel(String relateId, String uid, PartnerMsgChannel channel);

    void onCreateLivePlayChannel(String relateId, String uid, String authorUid, PartnerMsgChannel channel);

    void onCreateReplayChannel(String relateId, String uid, String authorUid, PartnerMsgChannel channel);

    void onDestroyChannel(String sessionId);

    void onSDKMessage(String sessionId, PartnerMessage message);

    RelativeLayout onGetPartnerCustomizedView(String sessionId, ViewGroup root);
}
