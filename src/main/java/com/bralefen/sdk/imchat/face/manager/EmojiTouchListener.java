package com.bralefen.sdk.imchat.face.manager;

import com.bralefen.sdk.imchat.face.model.EmojiItem;

/**
 * A finger held on a GIF emoji and moved over the grid (to preview it), then released.
 */
public interface EmojiTouchListener {
    void onEmojiMoved(EmojiItem item, int position, float x, float y, float rawX, float rawY);

    void onEmojiReleased();
}
