/*
 * Action name strings for the prepare-live, live-play and replay screens; the last two values omit
 * "PREPARE" although their constant names include it, so match on the value.
 */
package com.bralefen.sdk.hjbase.global;

public class GlobalActionDef {
    public static final String ACTION_PREPARE_LIVE_ACTIVITY = "com.bralefen.sdk.ACTION_PREPARE_LIVE_ACTIVITY";
    public static final String ACTION_PREPARE_LIVE_PLAY_ACTIVITY = "com.bralefen.sdk.ACTION_LIVE_PLAY_ACTIVITY";
    public static final String ACTION_PREPARE_REPLAY_ACTIVITY = "com.bralefen.sdk.ACTION_REPLAY_ACTIVITY";
}
