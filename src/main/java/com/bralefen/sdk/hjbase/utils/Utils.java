/*
 * Holds small stateless helpers: null-safe list checks, a test for whether one app package is
 * installed, hiding the soft keyboard, and cancelling the app's notifications through system
 * services.
 */
package com.bralefen.sdk.hjbase.utils;

import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.bralefen.sdk.base.utils.AppConfig;

import java.util.List;

/**
 * Small helpers of the SDK.
 */
public class Utils {

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isListNotEmpty(List<?> list) {
        return !isListEmpty(list);
    }

    public static boolean isWXAppInstalled(Context context) {
        // getPackageInfo throws NameNotFoundException when the package is absent. That exception
        // is the only path that returns false.
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void hideImm(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null, so the call is skipped rather than throwing a
        // NullPointerException.
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public static void cancelAllNotification() {
        NotificationManager nm = (NotificationManager) AppConfig.getAppContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancelAll();
        }
    }
}
