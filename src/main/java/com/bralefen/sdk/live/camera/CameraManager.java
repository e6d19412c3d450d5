/*
 * Drives a camera preview onto a TextureView's SurfaceTexture with the legacy Camera API. Runtime
 * state lives in a CameraState, and device lookups go through CameraHelper. bindTextureView makes
 * this object the texture's listener; the surface callbacks store or clear the SurfaceTexture and
 * forward to the LivePreviewCallback. startCameraPreview must follow surface availability: it
 * opens the camera if needed, picks a preview size into the shared VideoResolution, sets focus,
 * NV21 format and texture, then starts the preview. switchCamera and surface teardown force the
 * next start to reopen the camera.
 */
package com.bralefen.sdk.live.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.text.TextUtils;
import android.view.TextureView;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.live.config.FocusConfig;
import com.bralefen.sdk.live.config.VideoResolution;
import com.bralefen.sdk.live.recorder.LivePreviewCallback;

import java.util.List;

public class CameraManager implements TextureView.SurfaceTextureListener {

	private final CameraState state;
	private final CameraHelper cameraHelper;
	private final VideoResolution previewSize;
	private final Context context;
	/**
	 * Consulted by initCamera only while no camera index has been chosen.
	 */
	private boolean useFrontCamera;
	private final LivePreviewCallback listener;

	public CameraManager(Context context, LivePreviewCallback callback) {
		this.state = new CameraState();
		this.cameraHelper = new CameraHelper();
		// getPreviewSize returns this same object, so callers see whatever selectPreviewSize
		// writes into it on each start.
		this.previewSize = new VideoResolution();
		this.context = context;
		this.listener = callback;
	}

	public void setUseFrontCamera(boolean frontCamera) {
		this.useFrontCamera = frontCamera;
	}

	public Camera getCamera(){
		return this.state.camera;
	}

	public void bindTextureView(TextureView textureView) {
		textureView.setSurfaceTextureListener(this);
	}

	public VideoResolution getPreviewSize() {
		return this.previewSize;
	}

	/**
	 * 开始预览视频。须在SurfaceTexture可用后调用，否则返回false。
	 */
	public boolean startCameraPreview() {
		if (this.state.surfaceTexture == null) {
			LogUtils.d("CameraManager", "startCameraPreview FAIL: no surfaceTexure");
			return false;
		}
		
		initCamera();
		
		if (this.state.camera == null) {
		    LogUtils.d("CameraManager", "startCameraPreview FAIL: unSupportCamera");
	        if (this.listener != null){
	            this.listener.onStarted();
	        }
            return false;
		}

		// The Parameters are read once and changed in place. applyFocusMode calls setParameters
		// with this same object before the size and format are added.
		final Camera.Parameters cameraSettings = this.state.camera.getParameters();

		// Supported sizes are cached across starts and re-read only when empty. switchCamera
		// clears them because another camera may offer different sizes.
		if (this.state.supportedSizes == null || this.state.supportedSizes.size() == 0){
			this.state.supportedSizes = cameraSettings.getSupportedPreviewSizes();
		}

		if (this.state.supportedSizes == null || this.state.supportedSizes.size() == 0){
			LogUtils.d("CameraManager", "startCameraPreview FAIL: no camera size");
		    return false;
		}

		if (!selectPreviewSize()) {
		    LogUtils.d("CameraManager", "startCameraPreview FAIL: init camera size");
		    return false;
        }

        applyFocusMode(this.state.camera, cameraSettings);

        // The landscape size set here is always an entry of supportedSizes, whichever branch of
        // selectPreviewSize chose it.
        cameraSettings.setPreviewSize(this.previewSize.landscapeWidth, this.previewSize.landscapeHeight);
		cameraSettings.setPreviewFormat(ImageFormat.NV21);
		this.state.camera.setParameters(cameraSettings);

		try {
            LogUtils.d("CameraManager", "startCameraPreview! " + previewSize.landscapeWidth + "X" + previewSize.landscapeHeight);
			this.state.camera.setPreviewTexture(this.state.surfaceTexture);
			this.state.camera.startPreview();
		} catch (Throwable e) {
		    this.state.camera.release();
		    this.state.camera = null;
			LogUtils.printStackTrace(e);
			return false;
		}
        if (this.listener != null){
            this.listener.onPaused();
        }
		return true;
	}

    /**
     * 选择预览分辨率，顺序如下：
     * 1. 与期望横屏尺寸完全一致的分辨率
     * 2. 宽高比与期望尺寸一致且宽度最大的分辨率
     * 3. 宽度不小于期望横屏高度且高度不大于期望横屏高度的第一个分辨率
     * 4. 第一个分辨率
     * @return 是否成功找到尺寸
     */
    private boolean selectPreviewSize(){

        for (int index = 0; index < this.state.supportedSizes.size(); index++){
            Camera.Size size = this.state.supportedSizes.get(index);
            if (size.width != previewSize.defaultLandscapeWidth() || size.height != previewSize.defaultLandscapeHeight()) {
                continue;
            }

            this.previewSize.landscapeWidth = previewSize.defaultLandscapeWidth();
            this.previewSize.landscapeHeight = previewSize.defaultLandscapeHeight();
            this.previewSize.width = previewSize.defaultWidth();
            this.previewSize.height = previewSize.defaultHeight();

            return true;
        }

        Camera.Size currentSize = null;

        // Aspect ratios are compared by cross-multiplying instead of dividing. With a default of
        // 1280x720, 960x540 matches because 960*720 == 540*1280; among matching sizes the widest
        // is kept.
        for (int index = 0; index < this.state.supportedSizes.size(); index++){
            Camera.Size size = this.state.supportedSizes.get(index);
            if (size.width * previewSize.defaultLandscapeHeight() != size.height * previewSize.defaultLandscapeWidth()){
                continue;
            }

            if (currentSize != null && size.width <= currentSize.width) {
                continue;
            }
            currentSize = size;
        }

        if (currentSize == null) {
            for (int index = 0; index < this.state.supportedSizes.size(); index++){
                Camera.Size size = this.state.supportedSizes.get(index);
                // Both sides are compared against the default landscape height, and the first
                // qualifying entry in list order is taken. With a default of 1280x720, 800x600
                // passes because 800>=720 and 600<=720.
                if (size.width >= previewSize.defaultLandscapeHeight() && size.height <= previewSize.defaultLandscapeHeight()) {
                    this.previewSize.landscapeWidth = size.width;
                    this.previewSize.landscapeHeight = size.height;
                    // Here, and in the final fallback, width and height are the swapped landscape
                    // values; the exact-match and aspect-match branches use the defaults instead.
                    this.previewSize.width = size.height;
                    this.previewSize.height = size.width;
                    return true;
                }
            }
            // If no match size.

            Camera.Size firstSize = this.state.supportedSizes.get(0);
            // The list is non-empty here, because startCameraPreview returns before calling this
            // method when it is empty.
            this.previewSize.landscapeWidth = firstSize.width;
            this.previewSize.landscapeHeight = firstSize.height;
            this.previewSize.width = firstSize.height;
            this.previewSize.height = firstSize.width;

            return true;
        }

        this.previewSize.landscapeWidth = currentSize.width;
        this.previewSize.landscapeHeight = currentSize.height;
        // On an aspect match only the landscape size follows the camera; the output width and
        // height stay at the defaults.
        this.previewSize.width = previewSize.defaultWidth();
        this.previewSize.height = previewSize.defaultHeight();

        return true;

    }

    /**
     * Picks auto focus when FocusConfig prefers it and the camera supports it, then continuous
     * video, then infinity. If none of these is supported, the settings are left alone. If
     * setParameters throws, the previous focus mode is put back into the shared settings, which
     * startCameraPreview later applies again with the size and format.
     */
    private boolean applyFocusMode(Camera camera, Camera.Parameters settings) {
        List<String> supportedFocusModes = settings.getSupportedFocusModes();
        if (supportedFocusModes == null) {
            return false;
        }

        String focusMode = null;

        if (FocusConfig.preferAutoFocus() && supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            focusMode = Camera.Parameters.FOCUS_MODE_AUTO;
        } else if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO;
        } else if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_INFINITY)) {
            focusMode = Camera.Parameters.FOCUS_MODE_INFINITY;
        }

        if (TextUtils.isEmpty(focusMode)) {
            return false;
        }

        String previousFocusMode = settings.getFocusMode();
        try {
            settings.setFocusMode(focusMode);
            camera.setParameters(settings);
            return true;
        } catch (Exception e) {
            settings.setFocusMode(previousFocusMode);
            return false;
        }
    }

    /**
     * 尝试初始化摄像头
	 */
    private void initCamera() {
        // An open camera is reused unless a surface teardown has marked it for reopening.
        if (this.state.camera != null && !this.state.needsReopen) {
            return;
        }

        this.state.needsReopen = false;
        // Any existing camera is released before a new one is opened.
        releaseCamera();

        if (this.state.cameraIndex == -1){
            if (this.useFrontCamera && this.cameraHelper.hasFrontCamera()) {
                this.state.cameraIndex = this.cameraHelper.getCameraIdForFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);
            } else {
                this.state.cameraIndex = this.cameraHelper.getCameraIdForFacing(Camera.CameraInfo.CAMERA_FACING_BACK);
            }
        }
        
        // -1 means no camera with the chosen facing was found. openDefaultCamera then tries the
        // back camera and may also return null.
        if (this.state.cameraIndex == -1) {
            this.state.camera = this.cameraHelper.openDefaultCamera();
        } else {
            this.state.camera = this.cameraHelper.openCamera(this.state.cameraIndex);
        }

        if (this.state.camera != null){
            try {
                // If orientation setup throws, the camera is released and left null, so
                // startCameraPreview reports failure.
                this.state.displayOrientation = CameraHelper.getDisplayOrientation(this.context.getApplicationContext(), this.state.cameraIndex);
                this.state.camera.setDisplayOrientation(this.state.displayOrientation);
            }catch (Throwable th){
                LogUtils.printStackTrace(th);
                releaseCamera();
            }
        }
    }

	/**
	 * 释放摄像头
	 */
	public void releaseCamera() {
	    if (this.state.camera == null){
	        return;
        }

        try {
            // Each step is guarded separately, so a failing stopPreview still lets release run;
            // camera is cleared in every case.
            this.state.camera.setPreviewCallback(null);
            this.state.camera.stopPreview();
        } catch (Throwable e) {
			LogUtils.printStackTrace(e);
        }

        try {
            this.state.camera.release();
        } catch (Throwable e) {
			LogUtils.printStackTrace(e);
        }

        this.state.camera = null;
	}

    /**
     * 切换摄像头
     */
	public void switchCamera() {
		releaseCamera();

		// Alternates between the first back-facing and the first front-facing id; any other
		// current index, including -1, moves to the back camera. Without a front camera the index
		// becomes -1, and initCamera then chooses again from useFrontCamera.
		if (this.state.cameraIndex == this.cameraHelper.getCameraIdForFacing(Camera.CameraInfo.CAMERA_FACING_BACK)) {
			this.state.cameraIndex = this.cameraHelper.getCameraIdForFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);
		} else {
            this.state.cameraIndex = this.cameraHelper.getCameraIdForFacing(Camera.CameraInfo.CAMERA_FACING_BACK);
        }

        // 切换后重新获取支持的分辨率
        this.state.supportedSizes = null;

        // The restart needs an available surface. Without one, startCameraPreview returns false
        // and the camera stays released.
        startCameraPreview();
	}
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // created is true only for the first surface since construction or since the last
        // teardown.
        boolean created = (this.state.surfaceTexture == null);
        this.state.surfaceTexture = surfaceTexture;

        if (this.listener != null) {
            this.listener.onSurfaceChanged(created, surfaceTexture, width, height);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        if (this.listener != null) {
            this.listener.onSurfaceSizeChanged(surfaceTexture, width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Marks the camera for reopening and drops the texture, so startCameraPreview fails until
        // a new surface arrives. Returning false means TextureView does not release the
        // SurfaceTexture itself.
        this.state.needsReopen = true;
        this.state.surfaceTexture = null;

        if (this.listener != null) {
            this.listener.onSurfaceAvailable(surfaceTexture);
        }

        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        if (this.listener != null) {
            this.listener.onSurfaceDestroyed(surfaceTexture);
        }
    }

    public boolean isFrontCamera(){
		// With no index chosen yet (-1), the result is false.
		return this.cameraHelper.isFrontCamera(this.state.cameraIndex);
	}

	public boolean hasFrontCamera() {
		return this.cameraHelper.hasFrontCamera();
	}

	public int getDisplayOrientation(){
		// Passes the stored context directly, whereas initCamera passes the application context;
		// an unset index gives 0.
		return CameraHelper.getDisplayOrientation(this.context, this.state.cameraIndex);
	}
	
	/** 打开闪光灯 */
    public void turnOnFlash(){
		// Does nothing when no camera is open. TORCH keeps the flash lit continuously until
		// turnOffFlash sets it off.
		if (this.state.camera != null) {
			Camera.Parameters parameters = this.state.camera.getParameters();
			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			this.state.camera.setParameters(parameters);
		}
	}
	/** 关闭闪光灯 */
    public void turnOffFlash(){
		if (this.state.camera != null) {
			Camera.Parameters parameters = this.state.camera.getParameters();
			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			this.state.camera.setParameters(parameters);
		}
	}
}
