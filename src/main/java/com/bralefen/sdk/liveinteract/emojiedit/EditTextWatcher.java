/*
 * Caps the fragment's input at 140 characters by trimming the excess after each edit.
 */
package com.bralefen.sdk.liveinteract.emojiedit;

import android.text.Editable;
import android.text.TextWatcher;

class EditTextWatcher implements TextWatcher {
	final EditFragment fragment;

	EditTextWatcher(EditFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// If text reaches 150 characters, characters 140 to 149 are deleted, the text is set again
		// and the cursor goes to index 140, the end.
		if (s.length() > 140) {
			s.delete(140, s.length());
			fragment.editText.setText(s);
			fragment.editText.setSelection(140);
		}
	}
}
