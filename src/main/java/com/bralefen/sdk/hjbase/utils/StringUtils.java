/*
 * Reads the SDK's string resources through the app context that AppConfig holds, and joins a map's
 * entries into one text for the log or a query string.
 */
package com.bralefen.sdk.hjbase.utils;

import com.bralefen.sdk.base.utils.AppConfig;

import java.util.Map;

/**
 * Strings of the SDK's resources, and maps as text for the log.
 */
public class StringUtils {

    public static String getString(int resId) {
        return AppConfig.getAppContext().getString(resId);
    }

    public static String getString(int resId, Object... formatArgs) {
        return AppConfig.getAppContext().getString(resId, formatArgs);
    }

    /**
     * "key=value" lines, or "key=value&amp;..." when asUrl.
     */
    public static String getStringFromMap(Map<String, String> map, boolean asUrl) {
        StringBuilder sb = new StringBuilder();
        if (map != null) {
            for (Map.Entry<String, String> e : map.entrySet()) {
                // A separator goes only between entries, so {a=1, b=2} gives "a=1&b=2" or
                // "a=1\nb=2", and an empty or null map gives "". Entries follow the map's own
                // iteration order.
                if (sb.length() > 0) {
                    sb.append(asUrl ? "&" : "\n");
                }
                sb.append(e.getKey()).append('=').append(e.getValue());
            }
        }
        return sb.toString();
    }
}
