/*
 * Receives each raw preview frame from the recorder set up in LivingManager.createRecorder and
 * discards it; the manager reference it holds is never read.
 */
package com.bralefen.sdk.live.recorder;

import com.qihoo.livecloud.LiveCloudRecorder;

class PreviewFrameListener implements LiveCloudRecorder.CloudPreviewCallback {
    final LivingManager manager;

    PreviewFrameListener(LivingManager manager) {
        this.manager = manager;
    }

    @Override
    public void onPreviewFrame(byte[] data, int width, int height) {

    }
}
