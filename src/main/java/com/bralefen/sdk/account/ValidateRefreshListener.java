/*
 * Code-image click handler: calls onRefresh on the dialog's listener if one is set; the dialog
 * itself does nothing else.
 */
package com.bralefen.sdk.account;

import android.view.View;

class ValidateRefreshListener implements View.OnClickListener {
	final ValidateCodeDialog dialogHolder;

	ValidateRefreshListener(ValidateCodeDialog dialogHolder) {
		this.dialogHolder = dialogHolder;
	}

	@Override
	public void onClick(View view) {
		if (dialogHolder.listener != null) {
			dialogHolder.listener.onRefresh();
		}
	}
}
