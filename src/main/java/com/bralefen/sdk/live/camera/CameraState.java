/*
 * Mutable package-private state that CameraManager keeps for its open camera, index, sizes and
 * surface; a cameraIndex of -1 means no camera chosen yet.
 */
package com.bralefen.sdk.live.camera;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import java.util.List;

class CameraState {
	/**
	 * 当前摄像头对象
	 */
	Camera camera;
	/**
	 * 是否需要重新打开摄像头
	 */
	boolean needsReopen;
	/**
	 * 本地显示画面的显示方向
	 */
	int displayOrientation;
	/**
	 * 当前摄像头编号
	 */
	int cameraIndex = -1;

    /**
     * 摄像头支持的预览分辨率
     */
    List<Camera.Size> supportedSizes;

    /**
     * 当前用于预览的SurfaceTexture
     */
    SurfaceTexture surfaceTexture;
}
