// Stand-in (with CameraInput) for the live cloud SDK's camera preview callback: a frame taken while
// encoding is queued for CameraFrameRunnable, any other goes straight back to the camera.
package com.qihoo.livecloud.recorder.input.camera;

import android.hardware.Camera;

import java.util.concurrent.ExecutorService;

class CameraInputCallback implements Camera.PreviewCallback {
    final CameraInput input;

    CameraInputCallback(CameraInput input) {
        this.input = input;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        ExecutorService executor = input.mExecutor;
        if (data != null && input.isEncoding && executor != null && !executor.isShutdown()) {
            input.mDataQueue.offer(data);
            executor.execute(new CameraFrameRunnable(this));
        } else if (data != null && camera != null) {
            camera.addCallbackBuffer(data);
        }
    }
}
