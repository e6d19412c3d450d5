/*
 * Posted by ReplayInfoListener after it stores a replay url; it runs the manager's startPlayback
 * on the UI thread, which returns early if a player already exists.
 */
package com.bralefen.sdk.liveplay.manager;

class StartReplayTask implements Runnable {

    final ReplayInfoListener responseListener;

    StartReplayTask(ReplayInfoListener responseListener) {
        this.responseListener = responseListener;
    }

    @Override
    public void run() {
        responseListener.manager.startPlayback();
    }

}
