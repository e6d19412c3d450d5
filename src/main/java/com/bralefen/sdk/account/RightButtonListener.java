/*
 * Right-button click handler for BindDialog: dismisses the owner first, then calls
 * listener.onRightClick if a listener is set.
 */
package com.bralefen.sdk.account;

import android.view.View;

class RightButtonListener implements View.OnClickListener {
	final BindDialog owner;

	RightButtonListener(BindDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.dismiss();
		if(owner.listener != null){
			owner.listener.onRightClick();
		}
	}
}
