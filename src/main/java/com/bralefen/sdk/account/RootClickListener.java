/*
 * Dismisses the owning BindDialog when its root layout is tapped, calling no BindDialogListener
 * method.
 */
package com.bralefen.sdk.account;

import android.view.View;

class RootClickListener implements View.OnClickListener {
	final BindDialog owner;

	RootClickListener(BindDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.dismiss();
	}
}
