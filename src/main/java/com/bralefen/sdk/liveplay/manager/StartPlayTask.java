/*
 * Posted from onGetLiveInfo so that LivePlayManager.startPlayback runs on the UI thread once sn
 * and usign have arrived.
 */
package com.bralefen.sdk.liveplay.manager;

class StartPlayTask implements Runnable {

    final LivePlayManager manager;

    StartPlayTask(LivePlayManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.startPlayback();
    }

}
