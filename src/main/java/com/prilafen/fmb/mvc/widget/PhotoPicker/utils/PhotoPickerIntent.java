package com.prilafen.fmb.mvc.widget.PhotoPicker.utils;

import android.content.Context;
import android.content.Intent;

import com.prilafen.fmb.mvc.widget.PhotoPicker.PhotoPickerActivity;

/**
 * Opens the photo picker; started for a result, it answers the chosen file paths as the string
 * list extra PhotoPickerActivity.KEY_SELECTED_PHOTOS ("SELECTED_PHOTOS").
 */
public class PhotoPickerIntent extends Intent {

	public PhotoPickerIntent(Context packageContext) {
		super(packageContext, PhotoPickerActivity.class);
	}

	/**
	 * How many photos may be chosen (default 9).
	 */
	public void setPhotoCount(int photoCount) {
		putExtra(PhotoPickerActivity.EXTRA_MAX_COUNT, photoCount);
	}

	/**
	 * Whether the first cell takes a new picture with the camera.
	 */
	public void setShowCamera(boolean showCamera) {
		putExtra(PhotoPickerActivity.EXTRA_SHOW_CAMERA, showCamera);
	}
}
