package com.bralefen.sdk.imchat.face.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of emoji pages: type 0 text emojis, 1 GIFs; columns per page row (text grids show
 * (columns + 1) / 3 columns); the item size in px.
 */
public class EmojiGroup {
    public List<EmojiPage> pages = new ArrayList<EmojiPage>();
    public int type;
    public int columns;
    public int itemSize;
}
