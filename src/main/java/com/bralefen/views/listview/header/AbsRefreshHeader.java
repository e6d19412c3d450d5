/*
 * A base pull-to-refresh header with five states: normal, ready, refreshing, success and failed.
 * Each set* method goes through setState, which ignores repeats and otherwise calls the show* hook
 * for a known transition, recording beginMillis when refreshing starts, before it stores the new
 * state. Transitions that have no hook, such as success to refreshing, still change the state but
 * call nothing. Subclasses implement onPull, setVisiableHeight and setShowTips to size and draw
 * the header.
 */
package com.bralefen.views.listview.header;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public abstract class AbsRefreshHeader extends LinearLayout implements RefreshHeaderStateHandler {

	protected final int animationDuration = 300;
	/**
	 * Protected so subclasses can read it directly; every header starts in NORMAL.
	 */
	protected RefreshState state = RefreshState.NORMAL;
	
	public abstract void setShowTips(boolean isShowTips);
	
	public AbsRefreshHeader(Context context) {
		super(context);
	}
	
	public AbsRefreshHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public AbsRefreshHeader(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private int headerNormalHeight = 0;
	/**
	 * Holds System.currentTimeMillis() from the latest move into REFRESH, and stays at 0 until a
	 * refresh starts.
	 */
	protected long beginMillis = 0;
	/**
	 * Stays at -1 until a subclass first sets a height in setVisiableHeight.
	 */
	protected int visiableHeight = -1;
	
	/**
	 * 设置headerview的正常高度
	 * @param normalHeight
	 */
	public void setHeaderNormalHeight(int normalHeight) {
		headerNormalHeight = normalHeight;
	}
	
	/**
	 * 获取headerView的正常高度
	 * @return
	 */
	public int getHeaderNormalHeight() {
		return headerNormalHeight;
	}
	
	/**
	 * 获取开始刷新时的毫秒数
	 * @return
	 */
	public long getBeginMillis() {
		return beginMillis;
	}
	
	/**
	 * 获取当前布局可见的高度
	 * @return
	 */
	public int getVisiableHeight() {
		return visiableHeight;
	}
	
	/**
	 * 是否是普通正常的状态
	 * @return
	 */
	public boolean isNormal() {
		if(state == RefreshState.NORMAL) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * 是否是准备刷新状态
	 * @return
	 */
	public boolean isReady() {
		if(state == RefreshState.READY) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * 是否已经结束(刷新成功或刷新失败)
	 * @return
	 */
	public boolean isFinished() {
		// Covers both outcomes, so a caller can treat success and failure alike.
		if(state == RefreshState.FAILED || state == RefreshState.SUCCESS) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * 是否是刷新成功
	 * @return
	 */
	public boolean isSuccess() {
		if(state == RefreshState.SUCCESS) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * 是否是刷新失败。
	 * @return
	 */
	public boolean isFailed() {
		if(state == RefreshState.FAILED) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * 设置成普通正常状态
	 */
	public void setNormal() {
		setState(RefreshState.NORMAL);
	}
	
	/**
	 * 设置成准备刷新状态
	 */
	public void setReady() {
		setState(RefreshState.READY);
	}
	
	/**
	 * 设置成正在刷新状态
	 */
	public void setRefreshing() {
		setState(RefreshState.REFRESH);
	}
	
	/**
	 * 是否是正在刷新状态
	 * @return
	 */
	public boolean isRefreshing() {
		if(state == RefreshState.REFRESH) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * 设置刷新成功的状态
	 */
	public void setSuccess() {
		setState(RefreshState.SUCCESS);
	}
	
	/**
	 * 设置刷新失败的状态
	 */
	public void setFailed() {
		setState(RefreshState.FAILED);
	}
	
	/**
	 * The is* checks read the old state, because the new one is stored only at the end. For
	 * example, READY to REFRESH stamps beginMillis and calls showRefreshingFromReady. REFRESH to
	 * NORMAL calls resetAnimations and shows no result. From SUCCESS or FAILED, only a move to
	 * NORMAL has a hook.
	 */
	public void setState(RefreshState newState) {
		
		if(state != newState) {
			if(isNormal()) {
				if(newState == RefreshState.READY) {
					showRelease();
				} else if(newState == RefreshState.REFRESH) {
					// The timestamp is taken before the hook runs, so the hook already sees the
					// new start time.
					beginMillis = System.currentTimeMillis();
					showRefreshing();
				}
			} else if(isReady()) {
				if(newState == RefreshState.REFRESH) {
					beginMillis = System.currentTimeMillis();
					showRefreshingFromReady();
				} else if(newState == RefreshState.NORMAL) {
					showPullDown();
				}
			} else if(isRefreshing()) {
				if(newState == RefreshState.SUCCESS) {
					showSuccess();
				} else if(newState == RefreshState.FAILED) {
					showFailed();
				} else if(newState == RefreshState.NORMAL) {
					resetAnimations();
				}
			} else if(isSuccess()) {
				if(newState == RefreshState.NORMAL) {
					showPullDownAgain();
				}
			} else if(isFailed()) {
				if(newState == RefreshState.NORMAL) {
					showPullDownFromFailed();
				}
			}
			
			state = newState;
		}
	}
	
	/**
	 * 下拉滑动响应
	 * @param distince 表示滑动的距离
	 */
	public abstract void onPull(int distince);

	/**
	 * 设置可见高度
	 * @param height
	 */
	public abstract void setVisiableHeight(int height);

	protected enum RefreshState {
		NORMAL, READY, REFRESH, SUCCESS, FAILED;
	}

}
