package com.bralefen.sdk.liveinteract.gift.listener;

/**
 * Told when a big gift animation pauses the room's other animations.
 */
public interface AnimPauseListener {
    void onBigGiftPause();
}
