/*
 * A callback interface with two no-argument notifications, show and hidden.
 */
package com.prilafen.fmb.mvc.widget.keyboard;

public interface InputWindowListener {
	void show();
	
	void hidden();
}
