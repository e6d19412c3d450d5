/*
 * Converts between dp and px using the display density, adding 0.5 before truncating so the result
 * rounds.
 */
package com.bralefen.sdk.base.utils;

import android.content.Context;

/**
 * dp and px conversions by the screen density.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // At density 2.0, 10.3 dp gives 20.6 + 0.5 = 21.1, which truncates to 21 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dp2px(Context context, int dpValue) {
        return dip2px(context, dpValue);
    }

    public static int px2dip(int pxValue) {
        final float scale = AppConfig.getAppContext().getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
