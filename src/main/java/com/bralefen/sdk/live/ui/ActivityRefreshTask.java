/*
 * Runnable that, when run, asks the held LiveActivity to show its quit dialog.
 */
package com.bralefen.sdk.live.ui;

class ActivityRefreshTask implements Runnable {
    final LiveActivity activity;

    ActivityRefreshTask(LiveActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        activity.showQuitDialog();
    }
}
