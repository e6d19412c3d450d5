package com.bralefen.sdk.liveinteract.replay;

import com.bralefen.sdk.imchat.push.bean.ChatBean;

/**
 * A chat message of a replay's recorded chat, due at the current play time.
 */
public interface ReplayManagerListener {
    void onReceiveChatMessage(ChatBean message);
}
