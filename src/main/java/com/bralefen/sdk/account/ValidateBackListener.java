/*
 * Click handler that forwards each click to the ValidateCodeActivity's onBackPressed.
 */
package com.bralefen.sdk.account;

import android.view.View;

class ValidateBackListener implements View.OnClickListener {
	final ValidateCodeActivity activity;

	ValidateBackListener(ValidateCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.onBackPressed();
	}
}
