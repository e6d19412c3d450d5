/*
 * Runnable that shows GlassLiveActivity's quit dialog; onInvokeClose hands it to
 * ThreadHelper.runOnUiThread.
 */
package com.bralefen.sdk.live.ui;

class QuitRunnable implements Runnable {

    final GlassLiveActivity activity;

    QuitRunnable(GlassLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showQuitDialog();
    }
}
