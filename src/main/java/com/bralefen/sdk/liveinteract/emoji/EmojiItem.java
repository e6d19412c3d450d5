package com.bralefen.sdk.liveinteract.emoji;

/**
 * One key of the emoji keyboard: the text it types (an emoji character or "[name]"), or a key
 * such as "delete".
 */
public class EmojiItem {
    private final String text;

    private EmojiItem(String text) {
        this.text = text == null ? "" : text;
    }

    public static EmojiItem fromText(String text) {
        return new EmojiItem(text);
    }

    public static EmojiItem fromKey(String key) {
        return new EmojiItem(key);
    }

    public String getText() {
        return text;
    }
}
