package com.bralefen.sdk.liveinteract.gift.listener;

import com.bralefen.sdk.imchat.push.bean.ChatBean;

/**
 * Gets the room message built locally when the user sent a red packet.
 */
public interface GiftListener {
    void onChatMessage(ChatBean chat);
}
