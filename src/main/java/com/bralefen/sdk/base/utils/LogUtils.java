package com.bralefen.sdk.base.utils;

import android.util.Log;

/**
 * SDK log: d joins its parts into one line; nothing is written unless AppConfig.DEBUG is on,
 * errors always are.
 */
public class LogUtils {

    public static void d(String tag, Object... parts) {
        if (!AppConfig.DEBUG) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        Log.d(tag, sb.toString());
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void printStackTrace(Throwable e) {
        if (e != null) {
            Log.e("LogUtils", e.toString(), e);
        }
    }

    public static void logEx(String msg, Throwable e) {
        Log.e("LogUtils", msg, e);
    }
}
