package com.prilafen.fmb.mvc.utils;

import android.os.Environment;

import com.prilafen.fmb.FMBApplication;

import java.io.File;

/**
 * The app's folders (each path ends with a "/"; made when missing).
 */
public class FileUtils {

	private static final String ROOT = "fmb";

	/**
	 * The storage card's root (the app's own files folder when there is no card).
	 */
	public static String getSDPath() {
		File dir = Tools.hasSdcard() ? Environment.getExternalStorageDirectory() : FMBApplication.getContext().getFilesDir();
		return dir.getAbsolutePath() + "/";
	}

	/**
	 * The app's folder on the storage card.
	 */
	public static String getRootPath() {
		return mkdirs(getSDPath() + ROOT + "/");
	}

	/**
	 * Where images are kept before they are uploaded.
	 */
	public static String getUploadCache() {
		return mkdirs(getRootPath() + "upload/");
	}

	private static String mkdirs(String path) {
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return path;
	}
}
