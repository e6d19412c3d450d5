/*
 * Forwards a click on one emoji view to the sub-fragment's callback, with the emoji bound at
 * creation; it does nothing while no callback is set.
 */
package com.bralefen.sdk.liveinteract.emojiedit;

import android.view.View;

import com.bralefen.sdk.liveinteract.emoji.EmojiItem;

class EmojiSubClickListener implements View.OnClickListener {

	final EmojiSubFragment fragment;
	final EmojiItem emoji;
	
	EmojiSubClickListener(EmojiSubFragment fragment, EmojiItem emoji) {
		this.fragment = fragment;
		this.emoji = emoji;
	}
	
	@Override
	public void onClick(View v) {
		if (fragment.listener != null) {
			fragment.listener.onEmojiClick(v, emoji);
		}
	}
	
}
