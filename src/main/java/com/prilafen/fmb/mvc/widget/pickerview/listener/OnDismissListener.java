package com.prilafen.fmb.mvc.widget.pickerview.listener;

/**
 * Listener for popup dismiss event.
 *
 */

public interface OnDismissListener {
	/**
	 * Called when the popup is dismissed, with an object from the caller.
	 */
	void onDismiss(Object o);
}
