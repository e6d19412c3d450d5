/*
 * While the owning input is encoding, takes the next buffer from its frame queue, watermarks it,
 * passes it with the video size to the input's callback, then hands it back to the camera for
 * reuse.
 */
package com.qihoo.livecloud.recorder.input.camera;

import com.qihoo.livecloud.recorder.input.WaterMarker;

class CameraFrameRunnable implements Runnable {

    final CameraInputCallback callback;

    CameraFrameRunnable(CameraInputCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.input.isEncoding) {
            byte[] originBuffer = callback.input.mDataQueue.poll();
            WaterMarker.addWaterMark(originBuffer, callback.input.videoWidth, callback.input.videoHeight);
            callback.input.doCallback(originBuffer, callback.input.videoWidth, callback.input.videoHeight);
            callback.input.inputSetting.getCamera().addCallbackBuffer(originBuffer);
        }
    }
}
