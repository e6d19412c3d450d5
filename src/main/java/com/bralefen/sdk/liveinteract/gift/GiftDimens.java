package com.bralefen.sdk.liveinteract.gift;

import android.util.DisplayMetrics;

import com.bralefen.sdk.base.utils.AppConfig;

/**
 * Sizes of the room's gift views, from the screen's density: page indicator dots, the gift
 * panel's height and the bottom margin the gift animations keep above the room's bottom bar.
 */
public class GiftDimens {

    private static float density() {
        if (AppConfig.getAppContext() == null) {
            return 1f;
        }
        DisplayMetrics dm = AppConfig.getAppContext().getResources().getDisplayMetrics();
        return dm.density;
    }

    public static double getDotSize() {
        return 6 * density();
    }

    public static int getIndicatorDotSize() {
        return (int) (6 * density());
    }

    public static int getPanelHeight() {
        return (int) (260 * density());
    }

    public static int getBaseBottomMargin() {
        return (int) (120 * density());
    }
}
