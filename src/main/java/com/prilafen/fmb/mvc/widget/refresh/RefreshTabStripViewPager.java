package com.prilafen.fmb.mvc.widget.refresh;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.prilafen.fmb.mvc.widget.refresh.base.RefreshBase;
import com.prilafen.fmb.mvc.widget.viewpager.TabStripViewPager;

/**
 * Pull-to-refresh around a tab strip with its pager: pulling down refreshes when the shown page
 * is scrolled to its top.
 */
public class RefreshTabStripViewPager extends RefreshBase<TabStripViewPager> {

	public RefreshTabStripViewPager(Context context) {
		super(context);
	}

	public RefreshTabStripViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected TabStripViewPager createRefreshableView(Context context, AttributeSet attrs) {
		return new TabStripViewPager(context);
	}

	@Override
	protected boolean isReadyForPullStart() {
		ViewPager pager = getRefreshableView().getViewPager();
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			if (page.getLeft() == pager.getScrollX()) {
				return !canScrollUp(page);
			}
		}
		return true;
	}

	private static boolean canScrollUp(View view) {
		if (view.canScrollVertically(-1)) {
			return true;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				if (group.getChildAt(i).getVisibility() == View.VISIBLE && canScrollUp(group.getChildAt(i))) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		return false;
	}
}
