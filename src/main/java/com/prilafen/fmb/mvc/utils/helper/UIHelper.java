/*
 * Turns dips into pixels and reads the screen height in pixels from the display metrics.
 */
package com.prilafen.fmb.mvc.utils.helper;

import android.content.Context;

/**
 * Screen sizes.
 */
public class UIHelper {

	public static int dipToPx(Context context, float dip) {
		// Adds 0.5 before the cast so the result is rounded: 3 dip at density 1.5 gives 4.5 + 0.5,
		// which is 5.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int getScreenPixHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

}
