package com.prilafen.fmb.mvc.widget.tag;

/**
 * One tag shown by a TagView.
 */
public class Tag {

	private int id;
	private String text;

	public Tag(int id, String text) {
		this.id = id;
		this.text = text;
	}

	public int getId() {
		return id;
	}

	public String getText() {
		return text;
	}
}
