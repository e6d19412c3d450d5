/*
 * Reports a long-pressed GIF emoji to the face view's send listener, reading the item from the
 * grid's adapter at the pressed position.
 */
package com.bralefen.sdk.imchat.face.faceview;

import android.view.View;
import android.widget.AdapterView;

import com.bralefen.sdk.imchat.face.model.EmojiItem;
import com.bralefen.sdk.imchat.face.view.GifGridView;

/**
 * A long press on a GIF emoji: reported to the send listener (to preview it).
 */
class GifItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final FaceView faceView;
    final GifGridView gifGridView;

    GifItemLongClickListener(FaceView faceView, GifGridView gifGridView) {
        this.faceView = faceView;
        this.gifGridView = gifGridView;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        EmojiItem item = (EmojiItem) gifGridView.getAdapter().getItem(position);
        if (faceView.sendListener != null) {
            faceView.sendListener.onEmojiLongClick(item);
        }
        // Returns true even when there is no send listener, so the long press is consumed and no
        // item click follows.
        return true;
    }
}
