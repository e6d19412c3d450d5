package com.prilafen.fmb.mvc.widget.popup;

/**
 * What a popup reports on a click: an index or choice (what) and an optional value.
 */
public class PopupObject {

	private int what;
	private String value;

	public int getWhat() {
		return what;
	}

	public void setWhat(int what) {
		this.what = what;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
