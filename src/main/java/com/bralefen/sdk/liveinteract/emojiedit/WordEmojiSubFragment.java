/*
 * Lays out up to nine word-emoji images in a 3 by 3 grid of absolutely positioned cells inside a
 * RelativeLayout. setData copies the items and builds the grid for the screen width less 12 dp and
 * the pager height. A configuration change rebuilds the grid with fresh metrics. Each image gets a
 * click listener that reports its item to the registered callback.
 */
package com.bralefen.sdk.liveinteract.emojiedit;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bralefen.sdk.base.R;

import java.io.Serializable;
import java.util.Arrays;

public class WordEmojiSubFragment extends RelativeLayout {

	private WordEmojiItem[] emojis;

	/**
	 * Package-visible so WordEmojiClickListener can read it; while it is null, clicks are ignored.
	 */
	WordEmojiClickCallback listener = null;

	private int selectedIndex = 0;

	public WordEmojiSubFragment(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public WordEmojiSubFragment(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WordEmojiSubFragment(Context context) {
		super(context);
	}

	public interface WordEmojiClickCallback {
		public void onEmojiClick(View view, WordEmojiItem data);
	}
	
	public static class WordEmojiItem implements Serializable {
		public int iconResId;
		public String label;
	}

	public void setData(WordEmojiItem[] emojiItems) {
		// The target array matches the length, so toArray fills it and the field holds a separate
		// array of the same item references.
		this.emojis = Arrays.asList(emojiItems).toArray(
				new WordEmojiItem[emojiItems.length]);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int h = getResources().getDimensionPixelSize(
				R.dimen.hj_ui_emojicon_pager_height);
		// 12 dp is taken off the width: on a 1080 px screen at density 3 the width is 1044, so
		// each cell is 348 px wide.
		int w = metrics.widthPixels - (int) (12 * metrics.density);
		layoutEmojis(this, w, h);
	}

	private int columnCount = 0;
	private int rowCount = 0;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int h = getResources().getDimensionPixelSize(
				R.dimen.hj_ui_emojicon_pager_height);
		int w = metrics.widthPixels - (int) (12 * metrics.density);
		layoutEmojis(this, w, h);
	}

	private void layoutEmojis(ViewGroup parentView, int width, int height) {
		if (emojis == null)
			return;
		// Removing the old views first lets a rebuild on rotation replace the grid instead of
		// stacking a second one.
		parentView.removeAllViews();

		int h = height / 3;
		int w = width / 3;
		float d = getResources().getDisplayMetrics().density;

		for (int r = 0; r < 3; ++r) {
			for (int c = 0; c < 3; ++c) {
				ImageView iv = new ImageView(getContext());
				RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
						w, h);
				rp.leftMargin = c * w;
				rp.topMargin = r * h;
				// Cells fill row by row, so row 1, column 2 is item 5; items past the ninth are
				// never shown.
				int index = r * 3 + c;
				// break ends only the current row, but each later row breaks at its first cell
				// because its indexes are larger still.
				if (index >= emojis.length) {
					break;
				}
				final WordEmojiItem emoji = emojis[index];
				iv.setImageResource(emoji.iconResId);
				iv.setOnClickListener(new WordEmojiClickListener(this, emoji));
				parentView.addView(iv, rp);
			}
		}
	}
}
