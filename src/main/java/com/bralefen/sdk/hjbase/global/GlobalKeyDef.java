/*
 * Key strings for passing parameters such as user sign, live or replay id, play type, channel,
 * privacy flag and location.
 */
package com.bralefen.sdk.hjbase.global;

public class GlobalKeyDef {
    public static final String KEY_PARAM_USIGN = "usign";
    /**
     * The RELATEID constant's key text is "liveId", so the related id travels under that key.
     */
    public static final String KEY_PARAM_RELATEID = "liveId";
    public static final String KEY_PARAM_REPLAY_ID = "replayId";
    public static final String KEY_PARAM_PLAY_TYPE = "type";
    public static final String KEY_PARAM_CHANNEL = "channel";
    public static final String KEY_PARAM_CONTENT = "content";
    public static final String KEY_PARAM_BACKGROUND = "background";
    public static final String KEY_PARAM_SN = "sn";

    public static final String KEY_PARAM_IS_PRIVACY = "is_privacy";

    public static final String KEY_LATITUDE = "latitude";
    public static final String KEY_LONGITUDE = "longitude";
}
