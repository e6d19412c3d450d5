/*
 * Passes a click on a word-emoji image to the sub-fragment's callback with its bound item, and
 * ignores it when no callback is registered.
 */
package com.bralefen.sdk.liveinteract.emojiedit;

import android.view.View;

class WordEmojiClickListener implements View.OnClickListener {

	final WordEmojiSubFragment fragment;
	final WordEmojiSubFragment.WordEmojiItem item;
	
	WordEmojiClickListener(WordEmojiSubFragment fragment, WordEmojiSubFragment.WordEmojiItem item) {
		this.fragment = fragment;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		if (fragment.listener != null) {
			fragment.listener.onEmojiClick(v, item);
		}
	}
	
}
