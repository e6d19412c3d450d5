package com.prilafen.fmb.mvc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView that takes the height of all its rows, to sit inside a scrolling parent.
 */
public class FMNoScrollListView extends ListView {

	public FMNoScrollListView(Context context) {
		super(context);
	}

	public FMNoScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FMNoScrollListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
