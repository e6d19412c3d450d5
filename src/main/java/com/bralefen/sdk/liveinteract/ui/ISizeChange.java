package com.bralefen.sdk.liveinteract.ui;

/**
 * Rotates the video view (by vec around px, py).
 */
public interface ISizeChange {
    void setRotate(float vec, float px, float py);
}
