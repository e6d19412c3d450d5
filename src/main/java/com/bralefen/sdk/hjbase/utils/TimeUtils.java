package com.bralefen.sdk.hjbase.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Durations and times as text and back.
 */
public class TimeUtils {

    /**
     * Seconds as "mm:ss", or "hh:mm:ss" from an hour on, joined by split.
     */
    public static String getTimeBySplite(int seconds, String split) {
        return getTimeBySplit(seconds, split);
    }

    public static String getTimeBySplit(long seconds, String split) {
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        String ms = String.format(Locale.US, "%02d%s%02d", m, split, s);
        return h > 0 ? String.format(Locale.US, "%02d%s%s", h, split, ms) : ms;
    }

    /**
     * A local date-time text of the pattern as milliseconds; 0 when it does not parse.
     */
    public static long getTime(String time, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(time).getTime();
        } catch (ParseException | RuntimeException e) {
            return 0;
        }
    }
}
