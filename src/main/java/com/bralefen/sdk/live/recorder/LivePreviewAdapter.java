/*
 * Provides an empty body for every LivePreviewCallback method, so a screen can extend it and
 * override only the events it cares about. Every method here ignores its arguments and does
 * nothing.
 */
package com.bralefen.sdk.live.recorder;

import android.graphics.SurfaceTexture;

public class LivePreviewAdapter implements LivePreviewCallback {
    @Override
    public void onLiveStarted(String title, String sn, String content) {

    }

    @Override
    public void onStarted() {

    }

    @Override
    public void onPaused() {

    }

    @Override
    public void onLiveStopped() {

    }

    /**
     * The parameter named type receives the counter that LivingManager reports as elapsed.
     */
    @Override
    public void onDurationTick(int type) {

    }

    @Override
    public void onSurfaceChanged(boolean fromUserClick, SurfaceTexture surface, int width,
                                 int height) {
    }

    @Override
    public void onSurfaceSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public void onSurfaceAvailable(SurfaceTexture surface) {

    }

    @Override
    public void onSurfaceDestroyed(SurfaceTexture surface) {

    }
}
