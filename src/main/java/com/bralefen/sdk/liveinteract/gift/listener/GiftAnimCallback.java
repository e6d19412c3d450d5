package com.bralefen.sdk.liveinteract.gift.listener;

/**
 * The owner of an effect animation: told when the animation has finished.
 */
public interface GiftAnimCallback {
    void onAnimFinished();
}
