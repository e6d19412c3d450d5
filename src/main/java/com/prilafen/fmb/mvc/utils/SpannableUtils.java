package com.prilafen.fmb.mvc.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

/**
 * Two-part texts whose second part has its own colour and size (0 keeps the colour or size).
 */
public class SpannableUtils {

	/**
	 * first and latter on one line; latter coloured and sized.
	 */
	public static SpannableString getSpannableLatterStr(String first, Object latter, int color, float size) {
		return style(String.valueOf(first), String.valueOf(latter), color, size);
	}

	/**
	 * first above second (two lines); second coloured and sized.
	 */
	public static SpannableString getSpannableStr(String first, Object second, int color, float size) {
		return style(String.valueOf(first) + "\n", String.valueOf(second), color, size);
	}

	private static SpannableString style(String first, String second, int color, float size) {
		SpannableString span = new SpannableString(first + second);
		int start = first.length();
		int end = span.length();
		if (color != 0) {
			span.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		if (size != 0) {
			span.setSpan(new RelativeSizeSpan(size), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return span;
	}
}
