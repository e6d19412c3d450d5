package com.bralefen.sdk.imchat.face.faceview;

import android.view.View;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.imchat.face.model.EmojiItem;
import com.bralefen.sdk.imchat.face.view.GifGridTouchListener;
import com.bralefen.sdk.imchat.face.view.GifGridView;

/**
 * Drag over a GIF grid: selects the item under the finger, clears the one where it was first
 * pressed, and passes the move on.
 */
class GifGridTouchHandler implements GifGridTouchListener {
	final FaceView faceView;
	final GifGridView gifGridView;

	GifGridTouchHandler(FaceView faceView, GifGridView gifGridView) {
		this.faceView = faceView;
		this.gifGridView = gifGridView;
	}

	@Override
	public void onItemMoved(int downPotion, int position, float x, float y,
			float rawx, float rawy) {
		EmojiItem item = (EmojiItem) gifGridView.getAdapter().getItem(position);

		// getChildAt takes a visible-child index, so these positions are offset by the first
		// visible position.
		int first = gifGridView.getFirstVisiblePosition();
		View view2 = gifGridView.getChildAt(position - first);
		if (null != view2) {
			FaceAdapter.ViewHolder holder = (FaceAdapter.ViewHolder) view2
					.getTag();
			if (null != holder) {
				holder.imageView.setSelected(true);
			}
		}

		View view3 = gifGridView.getChildAt(downPotion - first);
		if (null != view3) {
			FaceAdapter.ViewHolder holder2 = (FaceAdapter.ViewHolder) view3
					.getTag();
			if (null != holder2) {
				// Runs after the new item is selected, so when both positions match the item ends
				// deselected.
				holder2.imageView.setSelected(false);
			}
		}
		LogUtils.e("faceview", "premovePotion==" + downPotion + "   position="
				+ position);

		if (null != faceView.emojiTouchListener) {
			faceView.emojiTouchListener.onEmojiMoved(item, position, x, y, rawx,
					rawy);
		}

	}

	@Override
	public void onItemReleased(int position, int p) {
		int first = gifGridView.getFirstVisiblePosition();
		View view2 = gifGridView.getChildAt(p - first);
		if (null != view2) {
			FaceAdapter.ViewHolder holder2 = (FaceAdapter.ViewHolder) view2
					.getTag();
			if (null != holder2) {
				holder2.imageView.setSelected(false);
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
			faceView.emojiTouchListener.onEmojiReleased();
		}

	}
}
