// Stand-in for the live cloud SDK's plain camera input (the vendor's class is not in the tree):
// it takes the preview frames of the camera that the settings hold, in callback buffers, and
// hands each one, watermarked, to the input callback while encoding (CameraFrameRunnable).
package com.qihoo.livecloud.recorder.input.camera;

import android.content.Context;
import android.hardware.Camera;

import com.qihoo.livecloud.recorder.input.BaseInput;
import com.qihoo.livecloud.recorder.setting.MediaSettings;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class CameraInput extends BaseInput {
    volatile boolean isEncoding = false;
    int videoWidth;
    int videoHeight;
    final LinkedBlockingQueue<byte[]> mDataQueue = new LinkedBlockingQueue<byte[]>();
    ExecutorService mExecutor;

    @Override
    public boolean init(Context ctx, MediaSettings setting) {
        if (setting == null || setting.getCamera() == null) {
            return false;
        }
        inputSetting = setting;
        Camera camera = setting.getCamera();
        Camera.Size size = camera.getParameters().getPreviewSize();
        videoWidth = size.width;
        videoHeight = size.height;
        CameraUtils.setCameraFps(camera, setting.getFps());
        for (int i = 0; i < 3; i++) {
            camera.addCallbackBuffer(new byte[videoWidth * videoHeight * 3 / 2]);
        }
        if (mExecutor == null) {
            mExecutor = Executors.newSingleThreadExecutor();
        }
        camera.setPreviewCallbackWithBuffer(new CameraInputCallback(this));
        return true;
    }

    @Override
    public void unInit() {
        isEncoding = false;
        if (mExecutor != null) {
            mExecutor.shutdown();
            try {
                mExecutor.awaitTermination(1, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            mExecutor = null;
        }
        if (inputSetting != null && inputSetting.getCamera() != null) {
            try {
                inputSetting.getCamera().setPreviewCallbackWithBuffer(null);
            } catch (RuntimeException e) {
                // the camera was released already
            }
        }
        mDataQueue.clear();
    }

    @Override
    public void start() {
        isEncoding = true;
    }

    @Override
    public void stop() {
        isEncoding = false;
    }
}
