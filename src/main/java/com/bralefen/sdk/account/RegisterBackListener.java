/*
 * Click handler that forwards each click to the RegisterActivity's onBackPressed.
 */
package com.bralefen.sdk.account;

import android.view.View;

class RegisterBackListener implements View.OnClickListener {
	final RegisterActivity activity;

	RegisterBackListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.onBackPressed();
	}
}
