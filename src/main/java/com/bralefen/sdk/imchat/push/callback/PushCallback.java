package com.bralefen.sdk.imchat.push.callback;

/**
 * Gets the IM pushes of the groups it registered for with PushManager, on the main thread.
 */
public interface PushCallback {
    void onPush(int group, Object data);
}
