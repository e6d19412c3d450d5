/*
 * Left-button click handler for BindDialog: dismisses the owner first, then calls
 * listener.onLeftClick if a listener is set.
 */
package com.bralefen.sdk.account;

import android.view.View;

class LeftButtonListener implements View.OnClickListener {
	final BindDialog owner;

	LeftButtonListener(BindDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.dismiss();
		if(owner.listener != null){
			owner.listener.onLeftClick();
		}
	}
}
