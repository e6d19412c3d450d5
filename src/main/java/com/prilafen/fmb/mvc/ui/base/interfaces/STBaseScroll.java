package com.prilafen.fmb.mvc.ui.base.interfaces;

import android.widget.ScrollView;

import com.prilafen.fmb.mvc.widget.refresh.RefreshScrollView;

/**
 * desc: 控件、对象 声明
 */
public interface STBaseScroll {

	/**
	 * 下拉控件
	 */
	public RefreshScrollView getRefreshScrollView();

	/**
	 * 滚动控件
	 */
	public ScrollView getScrollView();

	/**
	 * 开始刷新
	 */
	public void startRefreshState();

	/**
	 * 结束刷新状态
	 */
	public void stopRefreshState();

	/**
	 * 设置背景
	 */
	public void setBackground(int layoutId);

	/**
	 * 不刷新
	 */
	public void notRefreshFlag();

}
