package com.bralefen.sdk.liveinteract.chat;

/**
 * The host's avatar or name on the host card tapped.
 */
public interface OnHostFocusClickListener {
    void onHostHeadClick();
}
