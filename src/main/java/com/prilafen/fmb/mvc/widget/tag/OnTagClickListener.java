package com.prilafen.fmb.mvc.widget.tag;

/**
 * Receives a tag click along with that tag's index.
 */
public interface OnTagClickListener {
	/**
	 * 标签点击事件
	 * @param tag 当前点击的标签
	 * @param position 索引
	 */
	public void onTagClick(Tag tag, int position);
}
