/*
 * Carries a reported video width and height to the UI thread and applies them to the fragment's
 * size helper there.
 */
package com.bralefen.sdk.liveplay.ui.base;

class VideoSizeTask implements Runnable {

    final LivePlayFragment fragment;
    final int width;
    final int height;

    VideoSizeTask(LivePlayFragment fragment, int width, int height) {
        this.fragment = fragment;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        fragment.sizeHelper.setViewVideoSize(width, height);
    }
}
