/*
 * A single-method callback that receives the index of the selected wheel item.
 */
package com.prilafen.fmb.mvc.widget.pickerview.listener;

/**
 * 选择滚轮视图项的接口。
 *
 */

public interface OnItemSelectedListener {
	void onItemSelected(int index);
}
