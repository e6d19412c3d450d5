/*
 * Parses a decimal long and returns the given default on invalid or null text, since parseLong
 * throws NumberFormatException for both.
 */
package com.bralefen.sdk.hjbase.utils;

public class NumberUtils {
    public static long parseLongOrDefault(String intStr, long defaultValue) {
        try {
            defaultValue = Long.parseLong(intStr);
        } catch (NumberFormatException e) {
            // do nothing.
        }
        return defaultValue;
    }
}
