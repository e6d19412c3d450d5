/*
 * Click handler that calls resendCode on the ValidateCodeActivity it holds, once per click.
 */
package com.bralefen.sdk.account;

import android.view.View;

class ValidateActionListener implements View.OnClickListener {
	final ValidateCodeActivity activity;

	ValidateActionListener(ValidateCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.resendCode();
	}
}
