/*
 * Links the emoji picker to the fragment's EditText. Selecting an emoji appends its span at the
 * end of the text, whatever the cursor position. Delete removes the text just before the cursor,
 * taking a whole bracketed emoji code at once.
 */
package com.bralefen.sdk.liveinteract.emojiedit;

import android.text.SpannableString;

import com.bralefen.sdk.imchat.face.model.EmojiItem;
import com.bralefen.sdk.imchat.face.manager.EmojiManager;
import com.bralefen.sdk.imchat.face.manager.EmojiSendListener;

class EmojiSelectListener implements EmojiSendListener {
	final EditFragment fragment;

	EmojiSelectListener(EditFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onEmojiLongClick(EmojiItem item) {
	}

	@Override
	public void onEmojiSelected(EmojiItem item) {
		SpannableString result = EmojiManager.getInstance().getEmojiSpan(item.text, item.iconRes);
		fragment.editText.append(result);
	}

	@Override
	public void onEmojiDelete(EmojiItem item) {
		int iCursorEnd = fragment.editText.getSelectionStart();
		String strTmp = fragment.editText.getText().toString();

		// At cursor 0 there is nothing before the cursor, so nothing is deleted.
		if (iCursorEnd > 0) {
			// 光标前是 "]" 时整体删除一个表情
			String str = strTmp.substring(iCursorEnd - 1, iCursorEnd);
			// For "hi[smile]" with the cursor at 9, the character before it is "]" and the last
			// "[" is at 2, so 2 to 9 is removed; otherwise only one character goes.
			int iCursorStart = strTmp.lastIndexOf("[", iCursorEnd - 1);
			if ("]".equals(str) && iCursorStart >= 0) {
				fragment.editText.getText().delete(iCursorStart, iCursorEnd);
			} else {
				fragment.editText.getText().delete(iCursorEnd - 1, iCursorEnd);
			}
		}
	}
}
