/*
 * A list footer that tracks one of three states: normal, refreshing and no-more. On each real
 * change of state it calls the matching onXToY transition hook before it stores the new state.
 * Callers move the footer with setNormal, setRefreshing and setNoMore, and query it with the is*
 * methods. Subclasses implement onPull and setVisiableHeight to resize the footer. The base class
 * also keeps a normal height, which subclasses use as a clamp bound, and the text shown in the
 * no-more state.
 */
package com.bralefen.views.listview.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public abstract class AbsFooter extends LinearLayout implements FooterStateHandler {

	private FooterState state = null;
	private int footerNormalHeight;
	/**
	 * Stays at -1 until a subclass first sizes the footer; it is protected so setVisiableHeight in
	 * subclasses can write it directly.
	 */
	protected int visiableHeight = -1;

	/**
	 * Default text for the no-more state, read back through getFootText by subclasses when they
	 * enter that state; setFootText replaces it.
	 */
	private String footText = "没有更多了";

	public AbsFooter(Context context) {
		super(context);
		state = FooterState.NORMAL;
	}

	public AbsFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		state = FooterState.NORMAL;
	}

	/**
	 * 设置footer的正常高度值
	 * @param normalHeight
	 */
	public void setFooterNormalHeight(int normalHeight) {
		this.footerNormalHeight = normalHeight;
	}

	/**
	 * 获取footer的正常高度值
	 * @return
	 */
	public int getFooterNormalHeight() {
		return footerNormalHeight;
	}

	/**
	 * 设置为普通状态
	 */
	public void setNormal() {
		setState(FooterState.NORMAL);
	}

	/**
	 * 是否为普通状态
	 * @return
	 */
	public boolean isNormal() {
		if (state == FooterState.NORMAL) {
			return true;
		}
		return false;
	}

	/**
	 * 设置为刷新状态
	 */
	public void setRefreshing() {
		setState(FooterState.REFRESH);
	}

	/**
	 * 是否为刷新状态
	 * @return
	 */
	public boolean isRefreshing() {
		if (state == FooterState.REFRESH) {
			return true;
		}
		return false;
	}


	/**
	 * 设置为到末状态
	 */
	public void setNoMore() {
		setState(FooterState.NO_MORE);
	}

	/**
	 * 是否为到末状态
	 * @return
	 */
	public boolean isNoMore() {
		if (state == FooterState.NO_MORE) {
			return true;
		}
		return false;
	}

	/**
	 * Repeating the current state is ignored, so no hook fires twice. The is* checks still read
	 * the old state, because the state is assigned only after the hook returns. For example,
	 * NORMAL to NO_MORE calls onNormalToNoMore and then stores NO_MORE.
	 */
	private void setState(FooterState newState) {
		if (state != newState) {
			if (isNormal()) {
				if (newState == FooterState.REFRESH) {
					onNormalToRefresh();
				} else if (newState == FooterState.NO_MORE) {
					onNormalToNoMore();
				}
			} else if (isRefreshing()) {
				if (newState == FooterState.NORMAL) {
					onRefreshToNormal();
				} else if (newState == FooterState.NO_MORE) {
					onRefreshToNoMore();
				}
			} else if (isNoMore()) {
				if (newState == FooterState.NORMAL) {
					onNoMoreToNormal();
				} else if (newState == FooterState.REFRESH) {
					onNoMoreToRefresh();
				}
			}

			state = newState;
		}
	}

	/**
	 * 获取可见高度
	 * @return
	 */
	public int getVisiableHeight() {
		return visiableHeight;
	}

	/**
	 * 上拉滑动响应
	 * @param distince 表示滑动的距离
	 */
	public abstract void onPull(int distince);

	/**
	 * 设置可见高度
	 * @param height
	 */
	public abstract void setVisiableHeight(int height);

	/**
	 * 设置提醒文本
	 * @param text
	 */
	public void setFootText(String text) {
		footText = text;
	}

	/**
	 * 获取提醒文本
	 * @return
	 */
	public String getFootText() {
		return footText;
	}

	/**
	 * footer的状态类型
	 */
	private enum FooterState {
		NORMAL, REFRESH, NO_MORE;
	}

}
