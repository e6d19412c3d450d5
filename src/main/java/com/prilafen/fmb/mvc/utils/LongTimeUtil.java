/*
 * Formats milliseconds since the epoch with the given pattern in the default locale, using a new
 * formatter on each call.
 */
package com.prilafen.fmb.mvc.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A time in milliseconds as text.
 */
public class LongTimeUtil {

	public static String longToString(long time, String format) {
		return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(time));
	}
}
