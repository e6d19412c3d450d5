package com.bralefen.sdk.hjbase.utils;

import com.bralefen.sdk.base.utils.AppConfig;

/**
 * Sizes by the screen.
 */
public class DisplayUtils {

    /**
     * A dialog's width: 85% of the screen's narrower side.
     */
    public static int getDialogWidth() {
        android.util.DisplayMetrics dm = AppConfig.getAppContext().getResources().getDisplayMetrics();
        return (int) (Math.min(dm.widthPixels, dm.heightPixels) * 0.85f);
    }
}
