/*
 * Shows a short toast and does nothing when either the context or the message is null.
 */
package com.prilafen.fmb.mvc.utils.helper;

import android.content.Context;
import android.widget.Toast;

/**
 * Short messages.
 */
public class ToastHelper {

	public static void toastMessage(Context context, String message) {
		if (context == null || message == null) {
			return;
		}
		// Uses the application context of whatever context is passed in.
		Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
	}
}
