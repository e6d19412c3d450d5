/*
 * FaceView installs this handler on each GIF grid it builds. Each visible cell is expected to
 * carry a FaceAdapter.ViewHolder tag, and that holder's image uses its selected state to mark the
 * item under the finger. Cells scrolled off screen give a null child and are skipped. Moves and
 * releases go on to FaceView's emojiTouchListener when one is set.
 */
package com.bralefen.sdk.imchat.face.faceview;

import android.view.View;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.imchat.face.model.EmojiItem;
import com.bralefen.sdk.imchat.face.view.GifGridTouchListener;
import com.bralefen.sdk.imchat.face.view.GifGridView;

/**
 * Drag over a GIF grid: selects the item under the finger, clears the one it was over before, and
 * passes the move on.
 */
class GifGridTouchHandler implements GifGridTouchListener {
	final FaceView faceView;
	final GifGridView gifGridView;

	GifGridTouchHandler(FaceView faceView, GifGridView gifGridView) {
		this.faceView = faceView;
		this.gifGridView = gifGridView;
	}

	@Override
	public void onItemMoved(int previousPosition, int position, float x, float y,
			float rawx, float rawy) {
		// The item is looked up by adapter position, so it is found even when the cell itself is
		// not visible.
		EmojiItem item = (EmojiItem) gifGridView.getAdapter().getItem(position);

		// getChildAt takes a visible-child index, so these positions are offset by the first
		// visible position.
		int first = gifGridView.getFirstVisiblePosition();
		View currentView = gifGridView.getChildAt(position - first);
		if (null != currentView) {
			FaceAdapter.ViewHolder holder = (FaceAdapter.ViewHolder) currentView
					.getTag();
			if (null != holder) {
				holder.imageView.setSelected(true);
			}
		}

		View previousView = gifGridView.getChildAt(previousPosition - first);
		if (null != previousView) {
			FaceAdapter.ViewHolder previousHolder = (FaceAdapter.ViewHolder) previousView
					.getTag();
			if (null != previousHolder) {
				previousHolder.imageView.setSelected(false);
			}
		}
		LogUtils.e("faceview", "premovePotion==" + previousPosition + "   position="
				+ position);

		if (null != faceView.emojiTouchListener) {
			faceView.emojiTouchListener.onEmojiMoved(item, position, x, y, rawx,
					rawy);
		}

	}

	@Override
	public void onItemReleased(int position, int downPosition) {
		// Both the press cell and the release cell are cleared, because the finger can lift over a
		// different item than the one it pressed.
		int first = gifGridView.getFirstVisiblePosition();
		View downView = gifGridView.getChildAt(downPosition - first);
		if (null != downView) {
			FaceAdapter.ViewHolder downHolder = (FaceAdapter.ViewHolder) downView
					.getTag();
			if (null != downHolder) {
				downHolder.imageView.setSelected(false);
			}
		}

		View view = gifGridView.getChildAt(position - first);
		if (null != view) {
			FaceAdapter.ViewHolder holder = (FaceAdapter.ViewHolder) view
					.getTag();
			if (null != holder) {
				holder.imageView.setSelected(false);
			}
		}

		if (null != faceView.emojiTouchListener) {
			// The release callback carries no item, so a listener that needs one has to keep what
			// onEmojiMoved gave it.
			faceView.emojiTouchListener.onEmojiReleased();
		}

	}
}
