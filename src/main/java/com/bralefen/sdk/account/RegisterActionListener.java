/*
 * Click handler that calls requestSmsCode on the RegisterActivity it holds, once per click.
 */
package com.bralefen.sdk.account;

import android.view.View;

class RegisterActionListener implements View.OnClickListener {
	final RegisterActivity activity;

	RegisterActionListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.requestSmsCode();
	}
}
