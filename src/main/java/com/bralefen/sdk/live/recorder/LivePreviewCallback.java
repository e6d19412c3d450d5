/*
 * Declares the events reported to the screen that hosts a broadcast. LivingManager reports the
 * live start with its title, sn and content, the live stop and one tick per second, and the same
 * callback is also handed to CameraManager.
 */
package com.bralefen.sdk.live.recorder;

import android.graphics.SurfaceTexture;

public interface LivePreviewCallback {

    void onLiveStarted(String title, String sn, String content);

    void onStarted();

    void onPaused();

    void onLiveStopped();

    /**
     * elapsed is LivingManager's tick counter, which goes up by one on each timer run.
     */
    void onDurationTick(int elapsed);

    void onSurfaceChanged(boolean fromUserClick, SurfaceTexture texture, int width,
                          int height);

    void onSurfaceSizeChanged(SurfaceTexture texture, int width, int height);

    void onSurfaceAvailable(SurfaceTexture texture);

    void onSurfaceDestroyed(SurfaceTexture texture);

}
