/*
 * Declares the calls a refreshable list screen offers: access to its RefreshListView, footer and
 * inner ListView, header and footer insertion, divider, empty view, scroll bar and background
 * setup, and starting or stopping the refresh state.
 */
package com.prilafen.fmb.mvc.ui.base.interfaces;

import android.view.View;
import android.widget.ListView;

import com.prilafen.fmb.mvc.widget.refresh.RefreshListView;
import com.prilafen.fmb.mvc.widget.refresh.footer.RefreshFooterView;

/**
 * desc: 控件、对象 声明
 */
public interface STBaseTable {

	/**
	 * 显示滚动条
	 */
	public void setScrollBar(boolean isShow);

	/**
	 * 设置默认显示
	 */
	public void setEmptyView(View emptyView);

	/**
	 * 设置ListView的分隔线
	 */
	public void setDivider(int color, int height);

	/**
	 * 下拉控件
	 */
	public RefreshListView getRefreshListView();

	public RefreshFooterView getRefreshFooterView();

	/**
	 * 纯文本列表对象
	 */
	public ListView getListView();

	/**
	 * 添加header
	 */
	public void addHeaderView(View view);

	/**
	 * 添加footer
	 */
	public void addFooterView(View view);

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

}
