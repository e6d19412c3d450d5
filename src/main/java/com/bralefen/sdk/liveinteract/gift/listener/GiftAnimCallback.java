package com.bralefen.sdk.liveinteract.gift.listener;

/**
 * The owner of an effect animation: told when the animation has finished, and able to stop it.
 */
public interface GiftAnimCallback {
    void clearAnimation();

    void onAnimFinished();
}
