package com.bralefen.sdk.liveinteract.fragment;

/**
 * The room screen asked to close (close button, the live's end screen, a partner message).
 */
public interface LiveInteractListener {
    void onInvokeClose();
}
