/*
 * Root-layout listener for ValidateCodeDialog; unlike BindDialog's root listener, its empty body
 * leaves the dialog open.
 */
package com.bralefen.sdk.account;

import android.view.View;

class ValidateEmptyClickListener implements View.OnClickListener {
	final ValidateCodeDialog dialogHolder;

	ValidateEmptyClickListener(ValidateCodeDialog dialogHolder) {
		this.dialogHolder = dialogHolder;
	}

	@Override
	public void onClick(View view) {
	}
}
