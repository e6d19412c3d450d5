/*
 * Wraps the caller's adapter so each row is a SwipeMenuLayout whose buttons come from the menu
 * creator, and turns horizontal drags into scrolls of the touched row. Intercept and touch
 * handling share one set of state. startTouch records the down point and the row under it,
 * checkSwipe decides when a move becomes a swipe, and lifting the finger snaps the row fully open
 * or closed. Touching a different row closes an open one. Button taps go through MenuAdapter,
 * which closes the row and reports its position and the button index.
 */
package com.prilafen.fmb.mvc.widget.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

/**
 * ListView whose rows slide left to show the buttons the menu creator gives each row. A tap on a
 * button reports the row position and the button's index, then closes the row.
 */
public class SwipeMenuListView extends ListView {

	public interface OnMenuItemClickListener {
		void onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	public interface OnSwipeListener {
		void onSwipeStart(int position);

		void onSwipeEnd(int position);
	}

	private SwipeMenuCreator mMenuCreator;
	private OnMenuItemClickListener mOnMenuItemClickListener;
	private OnSwipeListener mOnSwipeListener;

	private final int mTouchSlop;
	private float mDownX, mDownY;
	private boolean mSwiping;
	/**
	 * The row's scrollX at the down event, so dragging an already open row continues from where it
	 * stands.
	 */
	private int mStartScroll;
	/**
	 * The row under the last down event, or null when the touch hit no swipe row.
	 */
	private SwipeMenuLayout mTouchView;

	public SwipeMenuListView(Context context) {
		this(context, null);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator) {
		this.mMenuCreator = menuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		this.mOnMenuItemClickListener = listener;
	}

	public void setOnSwipeListener(OnSwipeListener listener) {
		this.mOnSwipeListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// getAdapter will return the wrapper; the caller's adapter is reached through
		// getWrappedAdapter.
		super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			startTouch(ev);
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && checkSwipe(ev)) {
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				startTouch(ev);
				break;
			case MotionEvent.ACTION_MOVE:
				if (mSwiping || checkSwipe(ev)) {
					// Dragging left raises the scroll. From closed, moving from x 300 to x 240
					// gives swipeTo(60).
					mTouchView.swipeTo(mStartScroll + (int) (mDownX - ev.getX()));
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (mSwiping) {
					mSwiping = false;
					// The snap is decided at the halfway point. With a 160 px menu, a scroll of 90
					// opens the row and 80 closes it.
					if (mTouchView.getScrollX() > mTouchView.getMenuWidth() / 2) {
						mTouchView.openMenu();
					} else {
						mTouchView.closeMenu();
					}
					if (mOnSwipeListener != null) {
						mOnSwipeListener.onSwipeEnd(mTouchView.getPosition());
					}
					// ListView gets a cancelled copy of the event, so it drops the press and does
					// not treat the swipe as an item click.
					MotionEvent cancel = MotionEvent.obtain(ev);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					super.onTouchEvent(cancel);
					cancel.recycle();
					return true;
				}
				break;
		}
		return super.onTouchEvent(ev);
	}

	private void startTouch(MotionEvent ev) {
		mDownX = ev.getX();
		mDownY = ev.getY();
		mSwiping = false;
		int position = pointToPosition((int) ev.getX(), (int) ev.getY());
		// Away from any row the position is -1, getChildAt gets an out-of-range index and returns
		// null, and touched stays null.
		View view = getChildAt(position - getFirstVisiblePosition());
		SwipeMenuLayout touched = view instanceof SwipeMenuLayout ? (SwipeMenuLayout) view : null;
		if (mTouchView != null && mTouchView != touched && mTouchView.isOpen()) {
			mTouchView.closeMenu();
		}
		mTouchView = touched;
		mStartScroll = touched == null ? 0 : touched.getScrollX();
	}

	private boolean checkSwipe(MotionEvent ev) {
		if (mTouchView == null || mSwiping) {
			return mSwiping;
		}
		float dx = Math.abs(ev.getX() - mDownX);
		float dy = Math.abs(ev.getY() - mDownY);
		// Horizontal travel must pass the slop and be more than twice the vertical travel. With a
		// slop below 20, dx 20 and dy 8 starts a swipe, while dx 20 and dy 12 does not.
		if (dx > mTouchSlop && dx > dy * 2) {
			mSwiping = true;
			if (mOnSwipeListener != null) {
				mOnSwipeListener.onSwipeStart(mTouchView.getPosition());
			}
		}
		return mSwiping;
	}

	/**
	 * Wraps each row of the given adapter with its swipe menu.
	 */
	private class MenuAdapter implements WrapperListAdapter, SwipeMenuLayout.OnMenuItemClick {

		private final ListAdapter mAdapter;

		MenuAdapter(ListAdapter adapter) {
			mAdapter = adapter;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SwipeMenuLayout layout;
			// A recycled row is closed so it never shows up open. Its old content view goes back
			// to the wrapped adapter for reuse, and the row keeps the menu built when it was
			// created.
			if (convertView instanceof SwipeMenuLayout) {
				layout = (SwipeMenuLayout) convertView;
				layout.closeMenu();
				layout.setContentView(mAdapter.getView(position, layout.getContentView(), parent));
			} else {
				// The creator fills one fresh menu per new row. With no creator the menu is empty,
				// its width is 0, and the row cannot open.
				SwipeMenu menu = new SwipeMenu(getContext());
				if (mMenuCreator != null) {
					mMenuCreator.create(menu);
				}
				layout = new SwipeMenuLayout(mAdapter.getView(position, null, parent), menu, this);
			}
			// Set on every bind, so reports carry the row's current position.
			layout.setPosition(position);
			return layout;
		}

		@Override
		public void onItemClick(SwipeMenuLayout layout, SwipeMenu menu, int index) {
			layout.closeMenu();
			if (mOnMenuItemClickListener != null) {
				mOnMenuItemClickListener.onMenuItemClick(layout.getPosition(), menu, index);
			}
		}

		@Override
		public ListAdapter getWrappedAdapter() {
			return mAdapter;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return mAdapter.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position) {
			return mAdapter.isEnabled(position);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			mAdapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			mAdapter.unregisterDataSetObserver(observer);
		}

		@Override
		public int getCount() {
			return mAdapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return mAdapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return mAdapter.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return mAdapter.hasStableIds();
		}

		@Override
		public int getItemViewType(int position) {
			return mAdapter.getItemViewType(position);
		}

		@Override
		public int getViewTypeCount() {
			return mAdapter.getViewTypeCount();
		}

		@Override
		public boolean isEmpty() {
			return mAdapter.isEmpty();
		}
	}
}
