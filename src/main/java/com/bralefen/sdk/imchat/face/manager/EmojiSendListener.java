package com.bralefen.sdk.imchat.face.manager;

import com.bralefen.sdk.imchat.face.model.EmojiItem;

/**
 * What the face panel reports: an emoji chosen (text or GIF), the delete key, a long press.
 */
public interface EmojiSendListener {
    void onEmojiSelected(EmojiItem item);

    void onEmojiDelete(EmojiItem item);

    void onEmojiLongClick(EmojiItem item);
}
