package com.prilafen.fmb.mvc.utils;

import android.os.Environment;

/**
 * Device checks.
 */
public class Tools {

	private static long lastClickTime;

	public static boolean hasSdcard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * True for a second click within half a second of the one before.
	 */
	public static synchronized boolean isFastDoubleClick() {
		long now = System.currentTimeMillis();
		boolean fast = now - lastClickTime < 500;
		lastClickTime = now;
		return fast;
	}
}
