/*
 * Lays the adapter's views out in rows. Every child is rebuilt from the adapter whenever its data
 * changes. Measure and layout both walk the children in order and start a new row when the next
 * child would pass the right edge. A 6 dp spacing separates children within a row and separates
 * rows.
 */
package com.prilafen.fmb.mvc.widget.tag.tagcloud;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Lays the adapter's views out in rows, wrapping to a new row when one is full. The views are
 * rebuilt whenever the adapter's data changes.
 */
public class TagCloudLayout extends ViewGroup {

	private BaseAdapter mAdapter;
	private final int mSpacing;
	/**
	 * Both change and invalidation rebuild every view, and getView always gets a null convertView.
	 */
	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			drawLayout();
		}

		@Override
		public void onInvalidated() {
			drawLayout();
		}
	};

	public TagCloudLayout(Context context) {
		this(context, null);
	}

	public TagCloudLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mSpacing = (int) (6 * getResources().getDisplayMetrics().density);
	}

	public void setAdapter(BaseAdapter adapter) {
		// Detaching from the old adapter stops its changes from rebuilding this layout.
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		drawLayout();
	}

	private void drawLayout() {
		removeAllViews();
		if (mAdapter == null) {
			return;
		}
		for (int i = 0; i < mAdapter.getCount(); i++) {
			View view = mAdapter.getView(i, null, this);
			addView(view);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
		int x = 0, rowHeight = 0, height = 0, widest = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			// A child at x 0 stays on the row even when it is wider than the row. Example: with
			// maxWidth 100, spacing 12 and children 60 and 50, x becomes 72 after the first child;
			// 72 + 50 > 100, so height grows by the row height plus 12 and x restarts. With an
			// unspecified width nothing wraps.
			if (!unbounded && x > 0 && x + w > maxWidth) {
				height += rowHeight + mSpacing;
				x = 0;
				rowHeight = 0;
			}
			x += w + mSpacing;
			widest = Math.max(widest, x - mSpacing);
			rowHeight = Math.max(rowHeight, h);
		}
		height += rowHeight + getPaddingTop() + getPaddingBottom();
		// An unspecified width reports the widest row plus padding; otherwise the full given
		// width.
		int width = unbounded ? widest + getPaddingLeft() + getPaddingRight() : MeasureSpec.getSize(widthMeasureSpec);
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int maxRight = r - l - getPaddingRight();
		int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			// The same wrap test as onMeasure, with x counted from the left padding.
			if (x > getPaddingLeft() && x + w > maxRight) {
				x = getPaddingLeft();
				y += rowHeight + mSpacing;
				rowHeight = 0;
			}
			child.layout(x, y, x + w, y + h);
			x += w + mSpacing;
			rowHeight = Math.max(rowHeight, h);
		}
	}
}
