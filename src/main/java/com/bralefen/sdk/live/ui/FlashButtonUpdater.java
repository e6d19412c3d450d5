/*
 * Runnable, posted to the flash button, that shows the button unless the controller reports a
 * ticket live, in which case it hides it.
 */
package com.bralefen.sdk.live.ui;

import android.view.View;

class FlashButtonUpdater implements Runnable {
    final LiveInteractFragment fragment;

    FlashButtonUpdater(LiveInteractFragment baseFragment) {
        fragment = baseFragment;
    }

    @Override
    public void run() {
        // The controller is used without a null check here, because the fragment checks it before
        // posting this task.
        if (!fragment.controller.isTicketLive()) {
            fragment.flashTopButton.setVisibility(View.VISIBLE);
        } else {
            // GONE also removes the button from layout, unlike the INVISIBLE that the fragment
            // uses elsewhere.
            fragment.flashTopButton.setVisibility(View.GONE);
        }
    }
}
