/*
 * Carries the arguments of ToastUtils.showCustomToast onto an Activity's UI thread. There it
 * builds and shows the custom-layout toast and records it as the current toast.
 */
package com.bralefen.sdk.base.utils;

import android.content.Context;
import android.widget.Toast;

import java.lang.ref.WeakReference;

final class CustomToastRunnable implements Runnable {
    final Context context;
    final String message;
    final boolean longTime;
    final boolean cancelCurrent;

    CustomToastRunnable(Context context, String message, boolean longTime, boolean cancelCurrent) {
        this.context = context;
        this.message = message;
        this.longTime = longTime;
        this.cancelCurrent = cancelCurrent;
    }

    @Override
    public void run() {
        Toast toast = ToastUtils.initToast(this.context, this.message, this.longTime);
        // The new toast is built first, and the recorded one is cancelled only when cancelCurrent
        // is true.
        if(this.cancelCurrent) {
            ToastUtils.hideToast();
        }

        toast.show();
        // Recorded weakly so a later hideToast can cancel it without keeping it alive.
        ToastUtils.sToastRef = new WeakReference(toast);
    }
}
