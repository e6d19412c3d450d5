/*
 * Runs on the UI thread for ToastUtils' plain toasts. It builds a standard text toast, cancels the
 * last recorded toast, shows the new one and records it.
 */
package com.bralefen.sdk.base.utils;

import android.content.Context;
import android.widget.Toast;

import java.lang.ref.WeakReference;

final class ShowToastRunnable implements Runnable {
    final Context context;
    final CharSequence message;
    final int duration;

    ShowToastRunnable(Context context, CharSequence message, int duration) {
        this.context = context;
        this.message = message;
        this.duration = duration;
    }

    @Override
    public void run() {
        // Calls getApplicationContext on the stored context, so that context must be non-null.
        Toast toast = Toast.makeText(this.context.getApplicationContext(), this.message, this.duration);
        // Unlike the custom path, the previous toast is always cancelled here.
        ToastUtils.hideToast();
        toast.show();
        ToastUtils.sToastRef = new WeakReference(toast);
    }
}
