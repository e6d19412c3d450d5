/*
 * Leaves creating the TabStripViewPager and both readiness checks to subclasses. Only the
 * two-argument constructor exists, as used when the view is built from a layout.
 */
package com.prilafen.fmb.mvc.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;

import com.prilafen.fmb.mvc.widget.refresh.base.RefreshBase;
import com.prilafen.fmb.mvc.widget.viewpager.TabStripViewPager;

/**
 * The pull-to-refresh tab pager type that FMBaseTabPagerFragment binds.
 */
public abstract class RefreshTabStripViewPager extends RefreshBase<TabStripViewPager> {

	public RefreshTabStripViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
