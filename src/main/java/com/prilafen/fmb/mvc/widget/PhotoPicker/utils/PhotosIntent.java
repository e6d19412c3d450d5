package com.prilafen.fmb.mvc.widget.PhotoPicker.utils;

import android.content.Context;

/**
 * Opens the photo picker for an activity's album: give the activity id as the "id" extra; the
 * chosen photos then go on to the album upload screen instead of back to the caller.
 */
public class PhotosIntent extends PhotoPickerIntent {

	public PhotosIntent(Context packageContext) {
		super(packageContext);
	}
}
