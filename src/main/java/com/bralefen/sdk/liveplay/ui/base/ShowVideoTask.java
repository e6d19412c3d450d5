/*
 * Runnable that reveals a fragment's video area in place of its background when run on the UI
 * thread.
 */
package com.bralefen.sdk.liveplay.ui.base;

class ShowVideoTask implements Runnable {

    final LivePlayFragment fragment;

    ShowVideoTask(LivePlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.showVideoLayout();
    }
}
