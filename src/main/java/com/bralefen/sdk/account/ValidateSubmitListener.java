/*
 * Confirm-button handler: passes the dialog's code field as it is to listener.onSubmit when a
 * listener is set, and leaves the dialog open.
 */
package com.bralefen.sdk.account;

import android.view.View;

class ValidateSubmitListener implements View.OnClickListener {
	final ValidateCodeDialog dialogHolder;

	ValidateSubmitListener(ValidateCodeDialog dialogHolder) {
		this.dialogHolder = dialogHolder;
	}

	@Override
	public void onClick(View view) {
		if (dialogHolder.listener != null) {
			dialogHolder.listener.onSubmit(dialogHolder.code);
		}
	}
}
