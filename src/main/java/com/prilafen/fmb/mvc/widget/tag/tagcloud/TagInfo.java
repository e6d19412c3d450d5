package com.prilafen.fmb.mvc.widget.tag.tagcloud;

/**
 * One entry of a tag cloud: its text and its position.
 */
public class TagInfo {

	private String text;
	private int position;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setPosition(int position) {
		this.position = position;
	}
}
