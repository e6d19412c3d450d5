package com.bralefen.sdk.imchat.face.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a group: its items, and the level a GIF page needs.
 */
public class EmojiPage {
    public List<EmojiItem> items = new ArrayList<EmojiItem>();
    public int level;
}
