/*
 * When the dialog it listens to is dismissed, finishes ValidateCodeActivity with result -1, which
 * is Activity.RESULT_OK.
 */
package com.bralefen.sdk.account;

import android.content.DialogInterface;

class ValidateDismissListener implements DialogInterface.OnDismissListener {
	final ValidateCodeActivity activity;

	ValidateDismissListener(ValidateCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.setResult(-1);
		activity.finish();
	}
}
