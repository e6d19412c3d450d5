/*
 * Click handler that calls togglePasswordVisible on the RegisterActivity it holds, once per click.
 */
package com.bralefen.sdk.account;

import android.view.View;

class RegisterSubmitListener implements View.OnClickListener {
	final RegisterActivity activity;

	RegisterSubmitListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.togglePasswordVisible();
	}
}
