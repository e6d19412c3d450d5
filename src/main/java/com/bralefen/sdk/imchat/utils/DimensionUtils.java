package com.bralefen.sdk.imchat.utils;

import android.content.Context;

/**
 * dp to px for the chat views.
 */
public class DimensionUtils {

    public static int dip2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
