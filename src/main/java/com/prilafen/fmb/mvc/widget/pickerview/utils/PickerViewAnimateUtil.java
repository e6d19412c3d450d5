package com.prilafen.fmb.mvc.widget.pickerview.utils;

import android.view.Gravity;

import com.prilafen.fmb.R;

/**
 * Animation tool
 *
 */

public class PickerViewAnimateUtil {
	/**
	 * Returned when no animation matches the gravity.
	 */
	private static final int INVALID = -1;

	/**
	 * 获取动画资源
	 *
	 * @param gravity
	 *            to get an AnimRes，current it can support BOTTOM.
	 * @param isInAnimation
	 *            of specific AnimRes.
	 * @return the corresponding AnimRes.
	 */
	public static int getAnimationResource(int gravity, boolean isInAnimation) {
		// Only BOTTOM has animations; any other gravity returns INVALID, so check for it before
		// loading the resource.
		switch (gravity) {
			case Gravity.BOTTOM:
				return isInAnimation ? R.anim.slide_in_bottom
						: R.anim.slide_out_bottom;
			default:
				return INVALID;
		}
	}
}
