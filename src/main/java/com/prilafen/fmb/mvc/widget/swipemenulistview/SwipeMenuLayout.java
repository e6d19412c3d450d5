/*
 * A list row: the adapter's content view at full width, with a horizontal strip of buttons built
 * from the SwipeMenu laid out just past the right edge. The row itself scrolls horizontally. A
 * scrollX of 0 shows only the content, and a scrollX equal to the menu width shows the whole menu.
 * SwipeMenuListView drives the scroll through swipeTo, openMenu and closeMenu, and reuses rows by
 * swapping in a new content view.
 */
package com.prilafen.fmb.mvc.widget.swipemenulistview;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One list row: the adapter's view, with the menu buttons laid out past its right edge. Scrolling
 * the row to the left reveals them.
 */
class SwipeMenuLayout extends FrameLayout {

	interface OnMenuItemClick {
		void onItemClick(SwipeMenuLayout layout, SwipeMenu menu, int index);
	}

	private View mContentView;
	private final LinearLayout mMenuView;
	private final SwipeMenu mMenu;
	private int mPosition;

	SwipeMenuLayout(View contentView, SwipeMenu menu, final OnMenuItemClick listener) {
		super(menu.getContext());
		mMenu = menu;
		mContentView = contentView;
		setLayoutParams(new android.widget.AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		addView(contentView);
		mMenuView = new LinearLayout(getContext());
		mMenuView.setOrientation(LinearLayout.HORIZONTAL);
		// Button i reports index i, which is its order of addition to the menu.
		for (int i = 0; i < menu.getMenuItems().size(); i++) {
			final int index = i;
			SwipeMenuItem item = menu.getMenuItems().get(i);
			TextView button = new TextView(getContext());
			button.setGravity(Gravity.CENTER);
			button.setText(item.getTitle());
			button.setTextColor(item.getTitleColor());
			if (item.getTitleSize() > 0) {
				button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
			}
			button.setBackgroundDrawable(item.getBackground());
			button.setSingleLine();
			button.setEllipsize(TextUtils.TruncateAt.END);
			button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onItemClick(SwipeMenuLayout.this, mMenu, index);
				}
			});
			mMenuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
		}
		addView(mMenuView);
	}

	View getContentView() {
		return mContentView;
	}

	/**
	 * Index 0 keeps the content as the first child, as the constructor adds it.
	 */
	void setContentView(View contentView) {
		if (contentView != mContentView) {
			removeView(mContentView);
			mContentView = contentView;
			addView(contentView, 0);
		}
	}

	int getPosition() {
		return mPosition;
	}

	void setPosition(int position) {
		mPosition = position;
	}

	int getMenuWidth() {
		int width = 0;
		for (SwipeMenuItem item : mMenu.getMenuItems()) {
			width += item.getWidth();
		}
		return width;
	}

	boolean isOpen() {
		// Any positive scroll counts as open, even a partial drag.
		return getScrollX() > 0;
	}

	/**
	 * Shows dx pixels of the menu, within 0 and the menu's width.
	 */
	void swipeTo(int dx) {
		// With two 80 px buttons the menu width is 160, so swipeTo(200) scrolls to 160 and
		// swipeTo(-30) scrolls to 0.
		scrollTo(Math.max(0, Math.min(getMenuWidth(), dx)), 0);
	}

	void openMenu() {
		swipeTo(getMenuWidth());
	}

	void closeMenu() {
		scrollTo(0, 0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// The content gets the row's exact width and its natural height. That height then fixes
		// the menu strip's height, so the buttons match the row.
		mContentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int height = mContentView.getMeasuredHeight();
		mMenuView.measure(MeasureSpec.makeMeasureSpec(getMenuWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		mContentView.layout(0, 0, width, mContentView.getMeasuredHeight());
		// The strip starts at x = width, out of sight until the row scrolls left.
		mMenuView.layout(width, 0, width + mMenuView.getMeasuredWidth(), mContentView.getMeasuredHeight());
	}
}
