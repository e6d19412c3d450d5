/*
 * Reads the version name from the package manager for the context's own package.
 */
package com.prilafen.fmb.mvc.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * App information.
 */
public class Utils {

	/**
	 * The app's version name ("" when unknown).
	 */
	public static String getVersionName(Context context) {
		// Both a missing package and a null name give "", so callers never get null.
		try {
			String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			return name == null ? "" : name;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
