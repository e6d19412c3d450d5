/*
 * Callback reporting a deleted tag with its TagView and position.
 */
package com.prilafen.fmb.mvc.widget.tag;

public interface OnTagDeleteListener {
	/**
	 * 标签的删除事件
	 */
	public void onTagDeleted(TagView view, Tag tag, int position);
}
