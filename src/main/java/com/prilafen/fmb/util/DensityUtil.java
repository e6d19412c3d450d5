/*
 * Converts dp to pixels by multiplying by the display density and rounding half up.
 */
package com.prilafen.fmb.util;

import android.content.Context;

/**
 * Converts between dp and pixels.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Example: 3 dp at density 1.5 gives 4.5 + 0.5 = 5.0, cast to 5 px.
        return (int) (dpValue * scale + 0.5f);
    }
}
