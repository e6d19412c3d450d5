package com.bralefen.sdk.imchat.face.model;

/**
 * A tab of the face panel: its icon, and the pager pages it covers (firstPage, pageCount).
 */
public class EmojiTab {
    public int iconRes;
    public int pageCount;
    public int firstPage;
    public int tabIndex;
}
