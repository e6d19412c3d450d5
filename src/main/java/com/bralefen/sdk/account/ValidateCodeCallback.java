/*
 * Links a ValidateCodeDialog to ValidateCodeActivity: refresh asks the activity for a new captcha,
 * and submit sends its mobile, the literal "reg" and the entered code to getMobileCodeNew.
 */
package com.bralefen.sdk.account;

import com.bralefen.sdk.user.UserHttpManager;

class ValidateCodeCallback implements ValidateCodeDialog.ValidateCodeDialogListener {

	final ValidateCodeActivity activity;

	ValidateCodeCallback(ValidateCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.requestCaptcha();
	}

	@Override
	public void onSubmit(String code) {
		UserHttpManager.getInstance().getMobileCodeNew(activity.mobile, "reg", code, null);
	}
}
