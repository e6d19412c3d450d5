/*
 * Wraps the legacy android.hardware.Camera API. It opens cameras by index or the back-facing one,
 * looks up camera ids by facing, and reads a camera's facing and sensor orientation into a
 * CameraInfoHolder. getDisplayOrientation combines that sensor orientation with the display
 * rotation to give the degrees for Camera.setDisplayOrientation. Methods taking an index check it
 * against Camera.getNumberOfCameras and return null, false or 0 when it is out of range.
 */
package com.bralefen.sdk.live.camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.Surface;
import android.view.WindowManager;

/**
 * 摄像头相关操作的辅助类
 */
class CameraHelper {

	public CameraHelper() {
	}

	private static int getCameraCount() {  
		return Camera.getNumberOfCameras();
	}
	
	/**
	 * Returns null for an index outside 0 to count-1, or when Camera.open throws, for example
	 * because the camera is already in use.
	 */
	public Camera openCamera(int cameraIndex) {
		final int cameraCount = getCameraCount();
        Camera camera = null;
        if (cameraIndex >= 0 && cameraIndex < cameraCount) {
            try{
                camera = Camera.open(cameraIndex);
            } catch (Throwable th){
                th.printStackTrace();
            }
        }
        return camera;
    }

    /**
     * 打开默认摄像头，即背面摄像头；打开失败时返回null。
     */
	public Camera openDefaultCamera() {
        Camera camera = null;
        try {
            camera = Camera.open(getCameraIdForFacing(Camera.CameraInfo.CAMERA_FACING_BACK));
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return camera;
    }

    /**
     * 获取前向摄像头是否存在
     *
     */
	public boolean hasFrontCamera() {
		return getCameraIdForFacing(Camera.CameraInfo.CAMERA_FACING_FRONT) != -1;
	}

    /**
     * 指定编号的摄像头是否前向摄像头
     *
     */
    public boolean isFrontCamera(int cameraIndex) {
        final int cameraCount = getCameraCount();
        if (cameraIndex < 0 || cameraIndex >= cameraCount) {
            return false;
        }
		CameraInfoHolder info = new CameraInfoHolder();
		readCameraInfo(cameraIndex, info);
        return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

	/**
	 * For a bad index or a null holder, the holder is left untouched. Callers then read its
	 * default facing of 0, which is CAMERA_FACING_BACK, and an orientation of 0.
	 */
	private static synchronized void readCameraInfo(int cameraIndex, CameraInfoHolder targetInfoHolder) {
		final int cameraCount = getCameraCount();
		if (cameraIndex >= 0 && cameraIndex < cameraCount && targetInfoHolder != null) {
			Camera.CameraInfo info = new Camera.CameraInfo();
			Camera.getCameraInfo(cameraIndex, info);
			targetInfoHolder.facing = info.facing;
			targetInfoHolder.orientation = info.orientation;
		}
	}

	public static synchronized int getDisplayOrientation(Context context, int cameraIndex) {
		int cameraCount = getCameraCount();
		// A null context or an out-of-range index yields 0 degrees.
		if (cameraIndex < 0 || cameraIndex >= cameraCount || context == null) {
			return 0;
		}
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int rotation = wm.getDefaultDisplay().getRotation();
		int degrees = 0;
		switch (rotation) {
		case Surface.ROTATION_0:  
			degrees = 0;
			break;
		case Surface.ROTATION_90: 
			degrees = 90;
			break;
		case Surface.ROTATION_180:
			degrees = 180;
			break;
		case Surface.ROTATION_270:
			degrees = 270;
			break;
		}
		CameraInfoHolder infoHolder = new CameraInfoHolder();
		readCameraInfo(cameraIndex, infoHolder);
		int result;
		if (infoHolder.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {  
			// The front camera image is mirrored, so the sum is inverted. For example, sensor 270
			// at rotation 90 gives (270+90)%360=0 and then (360-0)%360=0. For a back camera at
			// sensor 90 and rotation 0, (90-0+360)%360=90; adding 360 keeps the result
			// non-negative.
			result = (infoHolder.orientation + degrees) % 360;  
			result = (360 - result) % 360;
		} else {
			result = (infoHolder.orientation - degrees + 360) % 360;
		}
		return result;
	}
	
	/** 
	 * 在相机列表当中查找指定前置或后置的摄像头
	 * @param facing Camera.CameraInfo.CAMERA_FACING_FRONT 或 Camera.CameraInfo.CAMERA_FACING_BACK
	 * @return 前置或后置摄像头编号，不存在时为-1
	 */
	public int getCameraIdForFacing(int facing) {
		int cameraCount = Camera.getNumberOfCameras();
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		// Returns the first matching index, so when several cameras share a facing, the lowest id
		// wins.
		for (int i = 0; i < cameraCount; ++i) {
			Camera.getCameraInfo(i, cameraInfo);
			if (cameraInfo.facing == facing) {
				return i;
			}
		}
		return -1;
	}
}
