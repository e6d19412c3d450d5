package com.prilafen.fmb.mvc.widget.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Swipe-menu list that takes the height of all its rows, to sit inside a scrolling parent.
 */
public class FMSwipeMenuListView extends SwipeMenuListView {

	public FMSwipeMenuListView(Context context) {
		super(context);
	}

	public FMSwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
