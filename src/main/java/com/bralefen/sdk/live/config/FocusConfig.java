package com.bralefen.sdk.live.config;

import com.bralefen.sdk.hjbase.utils.PreferenceManager;

/**
 * Camera focus choice: continuous-video focus suits a live stream; auto focus only when the
 * setting asks for it.
 */
public class FocusConfig {
    public static final String KEY_PREFER_AUTO_FOCUS = "live_camera_prefer_auto_focus";

    public static boolean preferAutoFocus() {
        return PreferenceManager.getBoolean(KEY_PREFER_AUTO_FOCUS, false);
    }
}
