/*
 * BindDialog callback for ValidateCodeActivity, keeping the activity and the BindDialog it reacts
 * to.
 */
package com.bralefen.sdk.account;

class ValidateBindListener implements BindDialog.BindDialogListener {
	final ValidateCodeActivity activity;
	final BindDialog dialog;

	ValidateBindListener(ValidateCodeActivity activity, BindDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onLeftClick() {
		// LeftButtonListener dismisses before calling onLeftClick, so this call finds the dialog
		// not showing and returns.
		dialog.dismiss();
	}

	@Override
	public void onRightClick() {
	}
}
