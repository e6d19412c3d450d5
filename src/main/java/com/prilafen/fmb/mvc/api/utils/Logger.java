/*
 * Writes messages to logcat under one tag chosen at construction.
 */
package com.prilafen.fmb.mvc.api.utils;

import android.util.Log;

/**
 * Tagged logging to logcat.
 */
public class Logger {

	private static final String DEFAULT_TAG = "FMB";

	private final String tag;

	public Logger(String tag) {
		// A null tag falls back to FMB, and a null message is written as the text null.
		this.tag = tag == null ? DEFAULT_TAG : tag;
	}

	public void i(String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public void d(String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public void e(String msg) {
		Log.e(tag, String.valueOf(msg));
	}

}
