package com.prilafen.fmb.mvc.api.data;

/**
 * What a click on the main screen's bottom bar reports: the tab's position.
 */
public class CallbackInfo {

	private final int position;

	public CallbackInfo(int position) {
		this.position = position;
	}

	public int getPosition() {
		return position;
	}
}
