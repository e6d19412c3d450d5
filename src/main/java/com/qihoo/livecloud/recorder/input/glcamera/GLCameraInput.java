/*
 * Runs camera preview through a GPU image renderer with a switchable filter chain. init records
 * the settings, reads the preview size from the camera and configures the renderer with the
 * settings, callback, view, camera, current filter, rotation and mirroring. A callback or view
 * supplied before the renderer exists is kept in a field with a flag and applied during
 * initGPUImage. start and stop flip the encoding flag and the renderer together, and a repeat init
 * restarts encoding if it was running.
 */
package com.qihoo.livecloud.recorder.input.glcamera;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.view.View;

import com.camera.beauty.gpu.image.GLImageRenderer;
import com.garnobex.sdk.live.camera.filter.BeautyPipeline;
import com.camera.beauty.gpu.image.filter.EffectFilter;
import com.garnobex.sdk.live.camera.filter.RenderPipeline;
import com.camera.beauty.gpu.image.filter.SkinSmoothFilter;
import com.garnobex.gl.Rotation;
import com.qihoo.livecloud.recorder.input.BaseInput;
import com.qihoo.livecloud.recorder.input.InputCallBack;
import com.qihoo.livecloud.recorder.setting.MediaSettings;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class GLCameraInput extends BaseInput {
	private static final String TAG = "GLCameraInput";
	public static final int MIN_SDK = 17;

	public static final int DEFAULT_VALUE_MEIYAN = 50;
	public static final int DEFAULT_VALUE_WEIMEI = 100;
	public static final int DEFAULT_VALUE_FENNEN = 75;
	public static final int DEFAULT_VALUE_SKINSMOOTH = 50;
	public static boolean isSupportBeauty = false;

	private boolean isEncoding = false;
	private int videoWidth = 0, videoHeight = 0;

	/**
	 * Built once, with three entries: 0 is a plain pipeline, 1 runs skin smoothing before that
	 * same plain pipeline object, and 2 is the effect filter. unInit drops the list so the next
	 * init rebuilds it.
	 */
	private ArrayList<RenderPipeline> mFilterInTimeList = null;
	/**
	 * Survives re-initialisation, so initGPUImage reapplies whichever filter switchFilter last
	 * chose.
	 */
	private int mCurrentFilterIndex = 0;
	private RenderPipeline mCurrentFilter = null;
	private GLImageRenderer mGPUImage = null;
	private GLSurfaceView mGlSurfaceView;
	private String[] mFiltersName;
	/**
	 * Both flags mark a view or callback that arrived before the renderer existed; initGPUImage
	 * applies it and clears the flag.
	 */
	private boolean bNeedSetPlayView = false;
	private boolean bNeedSetCallback = false;
	
	public GLCameraInput() {
	}

	@Override
	public boolean init(Context context, MediaSettings inputSetting) {
		boolean ret = false;
		// Missing settings or a missing camera leave the current state untouched and return false.
		if (null == inputSetting || null == inputSetting.getCamera()) {
			return ret;
		}
		// 重新初始化前记录编码状态，完成后恢复
		boolean wasEncoding = false;
		// Only a repeat init has earlier settings and an encoding state to save; the first call
		// skips stop.
		if (null != this.inputSetting) {
			wasEncoding = isEncoding;
			stop();
		}
		this.inputSetting = inputSetting;

		videoWidth = videoHeight = 0;
		initCameraSettings();
		initGPUImage(context, inputSetting);
		if (wasEncoding) {
			start();
		}
		ret = true;
		return ret;
	}

	private void initCameraSettings() {
		Camera camera = inputSetting.getCamera();
		// The frame size comes from the camera's preview size, not from the source size in
		// MediaSettings.
		Camera.Size previewSize = camera.getParameters().getPreviewSize();
		videoWidth = previewSize.width;
		videoHeight = previewSize.height;
	}

	@Override
	public void start() {
		isEncoding = true;
		if (mGPUImage != null) {
			mGPUImage.start();
		}
	}

	@Override
	public synchronized void stop() {
		isEncoding = false;
		if (mGPUImage != null) {
			mGPUImage.stop();
		}
	}

	@Override
	public void unInit() {
		if (mGPUImage != null) {
			// Nulling the renderer makes the next initGPUImage create a fresh one.
			mGPUImage.release();
			mGPUImage = null;
		}
		
		if (mFilterInTimeList != null) {
			mFilterInTimeList.clear();
			mFilterInTimeList = null;
		}
	}

	public void initGPUImage(Context context, MediaSettings inputSetting) {
		initFiltersIntimeList(context);
		if (mGPUImage == null) {
			mGPUImage = new GLImageRenderer(context);
		}
		mGPUImage.setMediaSettings(inputSetting);
		if (bNeedSetCallback) {
			mGPUImage.setInputCallBack(mInputCallBack);
			bNeedSetCallback = false;
		}
		if (bNeedSetPlayView) {
			mGPUImage.setGLSurfaceView(mGlSurfaceView);
			bNeedSetPlayView = false;
		}
		// The camera is attached after the settings, callback and view, and before the filter and
		// rotation are set.
		mGPUImage.setUpCamera(inputSetting.getCamera());
		
		mCurrentFilter = getGPUImageFilter(mCurrentFilterIndex);
		mGPUImage.setFilter(mCurrentFilter);

		Rotation rotation = Rotation.NORMAL;
		// Only 0, 90, 180 and 270 map to a rotation; any other angle, such as 45, keeps NORMAL.
		switch (this.inputSetting.getActvityRotate()) {
		case 0:
			rotation = Rotation.NORMAL;
			break;
		case 90:
			rotation = Rotation.ROTATION_90;
			break;
		case 180:
			rotation = Rotation.ROTATION_180;
			break;
		case 270:
			rotation = Rotation.ROTATION_270;
			break;
		}

		boolean bCameraFlip = this.inputSetting.isFrontCamera();
		// Every pipeline gets the front-camera flag, not only the active one, so a later
		// switchFilter keeps the same mirroring.
		for (int i = 0; i < mFilterInTimeList.size(); i++) {
			mFilterInTimeList.get(i).setFrontCamera(bCameraFlip);
		}
		mGPUImage.setRotation(rotation, bCameraFlip, false);
	}

	@Override
	public void setDisplayView(Context context, View view) {
		// The view must be a GLSurfaceView; anything else throws ClassCastException here.
		mGlSurfaceView = (GLSurfaceView)view;
		if (mGPUImage == null) {
			mGPUImage = new GLImageRenderer(context);
		}
		if (mGPUImage != null) {
			mGPUImage.setGLSurfaceView((GLSurfaceView)view);
		} else {
			bNeedSetPlayView = true;
		}
	}

	private void initFiltersIntimeList(Context context) {
		if (mFilterInTimeList == null) {
			mFilterInTimeList = new ArrayList<RenderPipeline>();
			initFiltersList(context, mFilterInTimeList);
		}
	}

	private void initFiltersList(Context context, ArrayList<RenderPipeline> filterList) {
		if (filterList.size() > 0 ) {
			filterList.clear();
		}
		RenderPipeline filter = new RenderPipeline();
		filterList.add(filter);
		SkinSmoothFilter skinSmoothFilter = new SkinSmoothFilter();
		List<RenderPipeline> fl = new LinkedList<RenderPipeline>();
		fl.add(skinSmoothFilter);
		fl.add(filter);
		filter = new BeautyPipeline(fl);
		
		filterList.add(filter);

		filter = new EffectFilter();
		filterList.add(filter);
	}

	/**
	 * Requires init to have created the renderer. It acts only while the beauty pipeline is the
	 * active filter, setting the level on its first SkinSmoothFilter stage; otherwise it does
	 * nothing.
	 */
	public void setBeautyLevel(float level) {
		{
			RenderPipeline filter = mGPUImage.getFilter();
			if (filter instanceof BeautyPipeline) {
				List<RenderPipeline> filters = ((BeautyPipeline)filter).getFilters();
				for (RenderPipeline stage : filters) {
					if (stage instanceof SkinSmoothFilter) {
						((SkinSmoothFilter)stage).setLevel(level);
						break;
					}
				}
			}
		}
	}

	private RenderPipeline getGPUImageFilter(int index) {
		return mFilterInTimeList.get(index);
	}

	public String getCurrentFilterText() {
		return mFiltersName[mCurrentFilterIndex];
	}

	@Override
	public void switchFilter(int index) {
		if (mFilterInTimeList == null) {
			return;
		}

		// Indices wrap: with three filters, any negative index selects 2 and an index of 3 or more
		// selects 0.
		if (index < 0) {
			index = mFilterInTimeList.size() - 1;
		}
		mCurrentFilterIndex = index > mFilterInTimeList.size() - 1 ? 0 : index;

		mCurrentFilter = getGPUImageFilter(mCurrentFilterIndex);
		if (mCurrentFilter != null) {
			mGPUImage.setFilter(mCurrentFilter);
			// Requires a display view, since a redraw is requested as soon as the filter changes.
			mGlSurfaceView.requestRender();
		}
	}

	@Override
	public void setInputCallBack(InputCallBack mInputCallBack) {
		// Also stored in the inherited field, so initGPUImage can pass it to a renderer created
		// later.
		this.mInputCallBack = mInputCallBack;
		if (mGPUImage != null) {
			mGPUImage.setInputCallBack(mInputCallBack);
		} else {
			bNeedSetCallback = true;
		}
	}
	
	private static Bitmap getImageFromAssetsFile(Context context, String fileName) {
		Bitmap image = null;
		AssetManager am = context.getResources().getAssets();
		try {
			InputStream is = am.open(fileName);
			image = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return image;
	}

	@Override
	public int chooseEffect(Context context, String filterName) {
		if (mGPUImage != null) {
			mGPUImage.chooseEffect(context, filterName);
		}
		return 0;
	}

	@Override
	public int disableEffect() {
		if (mGPUImage != null) {
			mGPUImage.disableEffect();
		}
		return 0;
	}
}
