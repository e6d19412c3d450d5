/*
 * Appends one input filter to the EditText's existing filters, so every typed, pasted or replaced
 * run of text loses the characters that isEmojiCharacter flags. Limits set by earlier filters stay
 * in force. All three constructors go through init, so the filter is installed however the view is
 * built.
 */
package com.prilafen.fmb.mvc.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText that refuses emoji (and other characters outside the basic plane and symbol blocks).
 */
public class ContainsEmojiEditText extends EditText {

	public ContainsEmojiEditText(Context context) {
		super(context);
		init();
	}

	public ContainsEmojiEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ContainsEmojiEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// The existing filters, such as the length filter a maxLength attribute creates, are
		// copied first, because setFilters replaces the whole array.
		InputFilter[] old = getFilters();
		InputFilter[] filters = new InputFilter[old.length + 1];
		System.arraycopy(old, 0, filters, 0, old.length);
		filters[old.length] = new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				// kept stays null until the first flagged unit, and returning null tells the
				// framework to accept the source unchanged. At the first flagged unit the clean
				// prefix is copied and later clean units are appended. For example, "a", a
				// surrogate pair, "b" gives "ab", and input that is all flagged gives an empty
				// result, which drops the insertion.
				StringBuilder kept = null;
				for (int i = start; i < end; i++) {
					char c = source.charAt(i);
					if (isEmojiCharacter(c)) {
						if (kept == null) {
							kept = new StringBuilder(source.subSequence(start, i));
						}
					} else if (kept != null) {
						kept.append(c);
					}
				}
				return kept;
			}
		};
		setFilters(filters);
	}

	/**
	 * True for surrogates (emoji above the basic plane), the symbol and dingbat blocks and
	 * variation selectors.
	 */
	public static boolean isEmojiCharacter(char c) {
		// Works on one UTF-16 unit at a time, so every character above the basic plane is rejected
		// through its surrogate halves, not only emoji.
		return Character.isSurrogate(c)
				|| (c >= 0x2600 && c <= 0x27BF)
				|| (c >= 0x2B00 && c <= 0x2BFF)
				|| (c >= 0xFE00 && c <= 0xFE0F)
				|| c == 0x200D || c == 0x20E3;
	}
}
