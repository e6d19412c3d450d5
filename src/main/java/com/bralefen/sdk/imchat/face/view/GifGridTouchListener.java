package com.bralefen.sdk.imchat.face.view;

/**
 * A finger held on a GIF grid: moved from the item it was over to another, and released.
 */
public interface GifGridTouchListener {
    void onItemMoved(int previousPosition, int position, float x, float y, float rawX, float rawY);

    void onItemReleased(int position, int downPosition);
}
