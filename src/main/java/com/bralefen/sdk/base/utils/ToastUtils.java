/*
 * Static toast helpers that share one weak reference to the most recently shown toast, so a new
 * toast can cancel the previous one. Plain toasts are always posted through
 * ThreadUtils.runOnUiThread with a ShowToastRunnable. Custom toasts inflate a layout and are shown
 * directly on the main thread, or posted through an Activity from other threads.
 */
package com.bralefen.sdk.base.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.thread.ThreadUtils;

import java.lang.ref.WeakReference;

public class ToastUtils {
    private static final boolean isShow = true;
    /**
     * Package-private so both runnables can record the toast they show. It is weak so a finished
     * toast can be collected.
     */
    static WeakReference<Toast> sToastRef;

    private ToastUtils() {
        // Throws so that even a reflective instantiation fails.
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void showShort(Context context, CharSequence message) {
        // 0 and 1 are the values of Toast.LENGTH_SHORT and Toast.LENGTH_LONG.
        showToast(context, message, 0);
    }

    public static void showShort(Context context, int resId) {
        // The string is resolved on the calling thread, so context must be non-null here.
        showToast(context, context.getString(resId), 0);
    }

    public static void showLong(Context context, CharSequence message) {
        showToast(context, message, 1);
    }

    public static void showLong(Context context, int resId) {
        showToast(context, context.getString(resId), 1);
    }

    public static void show(Context context, CharSequence message, int duration) {
        // The duration reaches Toast.makeText unchanged.
        showToast(context, message, duration);
    }

    public static void show(Context context, int resId, int duration) {
        showToast(context, context.getString(resId), duration);
    }

    static void hideToast() {
        // Does nothing when no toast has been recorded or the recorded one has been collected.
        if(sToastRef != null) {
            Toast toast = sToastRef.get();
            if(toast != null) {
                toast.cancel();
            }
        }

    }

    private static void showToast(Context context, CharSequence message, int duration) {
        ThreadUtils.runOnUiThread(new ShowToastRunnable(context, message, duration));
    }

    public static void showCustomToast(Context context, String message, boolean longTime) {
        // Defaults to cancelling whichever toast is currently shown.
        showCustomToast(context, message, longTime, true);
    }

    public static void showCustomToast(Context context, String message, boolean longTime, boolean cancelCurrent) {
        // A null context or message makes the call do nothing.
        if(context != null && message != null) {
            // On the main thread the toast is shown at once. From another thread only an Activity
            // context can post it, and any other context drops the toast silently.
            if(Looper.getMainLooper() == Looper.myLooper()) {
                Toast toast = initToast(context, message, longTime);
                if(cancelCurrent) {
                    hideToast();
                }

                toast.show();
                sToastRef = new WeakReference(toast);
            } else if(context instanceof Activity) {
                ((Activity)context).runOnUiThread(new CustomToastRunnable(context, message, longTime, cancelCurrent));
            }

        }
    }

    static Toast initToast(Context context, String message, boolean longTime) {
        // Inflated with a null root. The layout must contain a TextView with id message.
        View contentView = LayoutInflater.from(context).inflate(R.layout.hj_ui_toast, null);
        TextView messageView = (TextView)contentView.findViewById(R.id.message);
        messageView.setText(message);
        Toast toast = new Toast(context);
        // true maps to 1 (long) and false to 0 (short).
        toast.setDuration(longTime?1:0);
        toast.setView(contentView);
        return toast;
    }
}
