package com.bralefen.sdk.imchat.face.model;

/**
 * One emoji of the face panel: the text it stands for in a message (as "[微笑]"), its picture,
 * and the user level it needs (GIF emojis).
 */
public class EmojiItem {
    public String text;
    public int iconRes;
    public int level;

    public EmojiItem(String text, int iconRes, int level) {
        this.text = text;
        this.iconRes = iconRes;
        this.level = level;
    }
}
