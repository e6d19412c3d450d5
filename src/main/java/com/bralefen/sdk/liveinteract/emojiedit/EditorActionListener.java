/*
 * Handles the keyboard's send action for the edit fragment. It rejects blank text with a toast,
 * hides whichever input panel is showing, clears the field and posts the text to the fragment's
 * handler as a message with what 101.
 */
package com.bralefen.sdk.liveinteract.emojiedit;

import android.os.Message;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.ToastUtils;

class EditorActionListener implements TextView.OnEditorActionListener {

	final EditFragment fragment;
	
	EditorActionListener(EditFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (EditorInfo.IME_ACTION_SEND == actionId) {
			String speakMsg = fragment.editText.getText().toString();
			// Whitespace-only input counts as blank; returning true consumes the action and leaves
			// the text in the field.
			if (speakMsg == null || speakMsg.trim().length() == 0) {
				ToastUtils.showShort(fragment.getContext(), fragment.getStringById(R.string.hj_ui_live_activity_string49));
				return true;
			}
			if (fragment.emojiShown) {
				fragment.setEmojiPanelVisible(false);
			} else {
				fragment.setKeyboardVisible(false);
			}
			fragment.editText.setText("");
			if (fragment.feipingMode) {
				fragment.setInputLength(20);
			}
			Message msg = new Message();
			// arg1 is 233 for a normal send and 250 in feiping mode, so the handler can tell the
			// two apart.
			msg.arg1 = 233;
			if (fragment.feipingMode) {
				msg.arg1 = 250;
				if (speakMsg.length() > 40) {
					speakMsg = speakMsg.substring(0, 20);
				}
			}
			msg.obj = speakMsg;
			msg.what = 101;
			fragment.handler.sendMessage(msg);
		}
		// Any other action, and a completed send, return false, so the action is not reported as
		// handled.
		return false;
	}
	
}
