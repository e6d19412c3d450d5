/*
 * Wraps a plain ListView and judges whether a pull is ready from its adapter and the positions of
 * the first and last laid-out rows.
 */
package com.prilafen.fmb.mvc.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;

import com.prilafen.fmb.mvc.widget.refresh.base.RefreshBase;

/**
 * Pull-to-refresh ListView: pull down at the first row to reload, up at the last row to load more.
 */
public class RefreshListView extends RefreshBase<ListView> {

	public RefreshListView(Context context) {
		super(context);
	}

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context);
		listView.setId(android.R.id.list);
		return listView;
	}

	@Override
	protected boolean isReadyForPullStart() {
		ListView lv = getRefreshableView();
		Adapter adapter = lv.getAdapter();
		// With no adapter, no items or no rows laid out yet, a pull is allowed.
		if (adapter == null || adapter.isEmpty() || lv.getChildCount() == 0) {
			return true;
		}
		if (lv.getFirstVisiblePosition() <= 0) {
			View first = lv.getChildAt(0);
			// Ready only when row 0 is on screen and its top sits at or below the top padding; for
			// example, a top of -5 with no padding means the row is partly scrolled off.
			return first.getTop() >= lv.getPaddingTop();
		}
		return false;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ListView lv = getRefreshableView();
		Adapter adapter = lv.getAdapter();
		if (adapter == null || adapter.isEmpty() || lv.getChildCount() == 0) {
			return true;
		}
		int lastIndex = adapter.getCount() - 1;
		if (lv.getLastVisiblePosition() >= lastIndex) {
			View last = lv.getChildAt(lv.getChildCount() - 1);
			// The same test at the bottom: the last item's row must end within the list height
			// minus the bottom padding.
			return last.getBottom() <= lv.getHeight() - lv.getPaddingBottom();
		}
		return false;
	}
}
