package com.prilafen.fmb.mvc.widget.pickerview.adapter;

/**
 * 滚轮适配器
 *
 */

public interface WheelAdapter<T> {
	/**
	 * @return 适配器项目的数量。
	 */
	int getItemsCount();


	/**
	 * @param index 要检索的项目的索引
	 * @return 所请求索引的项目
	 */
	T getItem(int index);


	/**
	 * 获取项目在列表中的位置
	 * @param o 项目对象
	 * @return 表中项的索引（&gt;=0）
     */
	int indexOf(T o);
}
