package com.bralefen.sdk.liveinteract.gift.listener;

/**
 * Told when the user closed a loading dialog.
 */
public interface LoadingDismissListener {
    void onLoadingDismissed();
}
