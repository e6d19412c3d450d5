package com.bralefen.sdk.liveinteract.gift.listener;

/**
 * Start and end of a view animation (the combo count's pop).
 */
public interface GiftAnimListener {
    void onAnimStart();

    void onAnimEnd();
}
