/*
 * Receives separate paused and visible flags from whatever drives it.
 */
package com.bralefen.scroll;

public interface VisibilityListener {
    void setPaused(boolean paused);

    void setVisible(boolean visible);
}
