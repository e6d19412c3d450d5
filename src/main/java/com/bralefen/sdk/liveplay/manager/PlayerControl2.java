/*
 * Basic transport controls that BasePlayer implements over its current player.
 */
package com.bralefen.sdk.liveplay.manager;

public interface PlayerControl2 {

    boolean start(int duration);

    boolean pause();

    boolean seekTo(int position);

}
