package com.bralefen.sdk.hjbase.utils;

import android.app.Activity;
import android.graphics.Typeface;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * Helpers the live screens share.
 */
public class GlobalFunctions {

    /**
     * The rotation in degrees a photo's EXIF orientation asks for (0 when none).
     */
    public static int getExifOrientation(String path) {
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, -1)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * Which heart a user's likes in a live show: the same one for the same user and live.
     */
    public static int getHeartType(String uid, String relateId) {
        return Math.abs((String.valueOf(uid) + "_" + relateId).hashCode());
    }

    public static String removeReturnChar(String text) {
        return text == null ? null : text.replaceAll("[\\r\\n]+", " ");
    }

    /**
     * The typeface of level numbers: the system's bold one.
     */
    public static Typeface getGlobalLevelNumber() {
        return Typeface.DEFAULT_BOLD;
    }

    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
