/*
 * Holds a capture source kind (one of the INPUT_TYPE_ constants), the Camera it uses and a camera
 * frame rate, all through plain getters and setters.
 */
package com.qihoo.livecloud.recorder.input;

import android.hardware.Camera;

public class InputInfo {
    public static final int INPUT_TYPE_UNINIT = -1;//未初始化
    public static final int INPUT_TYPE_GLCAMERA = 0;//glsurfaceCamera
    public static final int INPUT_TYPE_CAMERA = 1;//surfaceCamera
    public static final int INPUT_TYPE_VIDEO = 2;//mediaPlayer

    /**
     * The only constructor always overwrites this default.
     */
    private int inputType = INPUT_TYPE_CAMERA;
    private Camera camera = null;
    /**
     * Stays 30 until setCameraFps is called, because the constructor takes no rate.
     */
    private int cameraFps = 30;

    public InputInfo(int type, Camera c) {
        inputType = type;
        camera = c;
    }

    public int getInputType() {
        return inputType;
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    public Camera getCamera() {
        return camera;
    }

    public void setCamera(Camera camera) {
        this.camera = camera;
    }

    public int getCameraFps() {
        return cameraFps;
    }

    public void setCameraFps(int cameraFps) {
        this.cameraFps = cameraFps;
    }
}
