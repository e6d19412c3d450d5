/*
 * Plain holder for a camera's facing and sensor orientation, filled by CameraHelper.
 */
package com.bralefen.sdk.live.camera;

/**
 * 摄像头信息。
 */
public class CameraInfoHolder {
    public int facing;
    public int orientation;
}
