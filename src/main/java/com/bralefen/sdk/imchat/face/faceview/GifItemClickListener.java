/*
 * Handles a tap on a GIF grid item. Items at or below the user's level go to FaceView's
 * sendListener, and others only show a short toast. GIF grids can list items above the user's
 * level, so this check decides which taps are sent.
 */
package com.bralefen.sdk.imchat.face.faceview;

import android.view.View;
import android.widget.AdapterView;

import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.imchat.face.model.EmojiItem;
import com.bralefen.sdk.imchat.face.view.GifGridView;

class GifItemClickListener implements AdapterView.OnItemClickListener {
	final FaceView faceView;
	final GifGridView gifGridView;

	GifItemClickListener(FaceView faceView, GifGridView gifGridView) {
		this.faceView = faceView;
		this.gifGridView = gifGridView;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		EmojiItem item = (EmojiItem) gifGridView.getAdapter().getItem(position);
		// Equal levels are allowed: an item of level 3 is sent for a level 3 user, but a level 2
		// user gets the toast.
		if(item.level <=UserUtils.getUserLevel()){
			if (faceView.sendListener != null)
				faceView.sendListener.onEmojiSelected(item);
		}else{
			ToastUtils.showShort(faceView.getContext(), "你的等级不够哦！");
		}
	}
}
