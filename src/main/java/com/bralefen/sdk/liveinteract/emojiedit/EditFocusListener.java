/*
 * Hides the owning EditFragment's emoji panel whenever an EditText gains focus; losing focus, and
 * focus changes on any other view type, change nothing.
 */
package com.bralefen.sdk.liveinteract.emojiedit;

import android.view.View;
import android.widget.EditText;

class EditFocusListener implements View.OnFocusChangeListener {
	final EditFragment fragment;

	EditFocusListener(EditFragment frag) {
		fragment = frag;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v instanceof EditText) {
			if (hasFocus) {
				fragment.setEmojiPanelVisible(false);
			}
		}
	}
}
