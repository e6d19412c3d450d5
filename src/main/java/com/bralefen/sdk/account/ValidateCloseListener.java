/*
 * Click handler that calls submit on the ValidateCodeActivity it holds, once per click.
 */
package com.bralefen.sdk.account;

import android.view.View;

class ValidateCloseListener implements View.OnClickListener {
	final ValidateCodeActivity activity;

	ValidateCloseListener(ValidateCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.submit();
	}
}
