package com.bralefen.sdk.liveplay.ui.base;

/**
 * Closes the play screen on the UI thread.
 */
class CloseActivityTask implements Runnable {
    final PlayBaseActivity activity;

    CloseActivityTask(PlayBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
