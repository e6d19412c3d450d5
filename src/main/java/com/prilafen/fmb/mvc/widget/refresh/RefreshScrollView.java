/*
 * Wraps a ScrollView and decides readiness from its scroll offset and the height of its single
 * child.
 */
package com.prilafen.fmb.mvc.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.prilafen.fmb.mvc.widget.refresh.base.RefreshBase;

/**
 * Pull-to-refresh ScrollView: pull down at the top to reload, up at the bottom to load more.
 */
public class RefreshScrollView extends RefreshBase<ScrollView> {

	public RefreshScrollView(Context context) {
		super(context);
	}

	public RefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
		ScrollView scrollView = new ScrollView(context);
		// Stretches a short child to fill the viewport.
		scrollView.setFillViewport(true);
		return scrollView;
	}

	@Override
	protected boolean isReadyForPullStart() {
		return getRefreshableView().getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ScrollView sv = getRefreshableView();
		View child = sv.getChildAt(0);
		if (child == null) {
			return true;
		}
		// For example, a 1500px child in a 1000px view counts as at the bottom from scrollY 500; a
		// child shorter than the view always counts as at the bottom.
		return sv.getScrollY() >= child.getHeight() - sv.getHeight();
	}
}
