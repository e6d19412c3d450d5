/*
 * Reorders vertical children by dragging. A down touch on a registered handle starts a drag. Each
 * move places the view under the finger by translation and swaps it with a draggable neighbour
 * whose middle its centre has crossed. Release animates the translation back to zero. At most one
 * view drags at a time: dragView holds it from the down touch until up or cancel. Scrolling of the
 * optional container ScrollView since the drag began counts as finger travel.
 */
package com.prilafen.fmb.mvc.widget.dragview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.HashSet;
import java.util.Set;

/**
 * Vertical list of views that can be reordered by dragging their handle: the dragged view
 * follows the finger and trades places with a neighbour once it passes the neighbour's middle,
 * reporting each swap to the OnViewSwapListener. The handle receives the whole gesture. While dragging, the containing ScrollView does
 * not scroll by touch and follows the dragged view near its edges.
 */
public class DragLinearLayout extends LinearLayout {

	public interface OnViewSwapListener {
		void onSwap(View firstView, int firstPosition, View secondView, int secondPosition);
	}

	/**
	 * Only children in this set can trade places; a child added with plain addView stays where it
	 * is, and the dragged view stops before it.
	 */
	private final Set<View> draggableViews = new HashSet<View>();
	private OnViewSwapListener swapListener;
	private ScrollView containerScrollView;

	/**
	 * State of the running drag: the view, the raw screen Y of the down touch, the view's top and
	 * the container's scroll at that moment. dragView is null when no drag runs.
	 */
	private View dragView;
	private float downY;
	private int startTop;
	private int startScrollY;

	public DragLinearLayout(Context context) {
		this(context, null);
	}

	public DragLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setOnViewSwapListener(OnViewSwapListener swapListener) {
		this.swapListener = swapListener;
	}

	public void setContainerScrollView(ScrollView scrollView) {
		this.containerScrollView = scrollView;
	}

	/**
	 * Adds child at the end; touching dragHandle (a view inside child, or child itself) drags it.
	 */
	public void addDragView(View child, View dragHandle) {
		addView(child);
		setViewDraggable(child, dragHandle);
	}

	public void setViewDraggable(final View child, View dragHandle) {
		draggableViews.add(child);
		View handle = dragHandle == null ? child : dragHandle;
		handle.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A down touch starts a drag only when none is running; returning true keeps the
				// rest of the gesture on this handle.
				if (event.getActionMasked() == MotionEvent.ACTION_DOWN && dragView == null) {
					startDrag(child, event.getRawY());
					return true;
				}
				return dragView != null && onDragEvent(event);
			}
		});
	}

	@Override
	public void removeView(View view) {
		draggableViews.remove(view);
		// Clearing dragView ends a drag whose view is removed, so its handle's later moves do
		// nothing.
		if (view == dragView) {
			dragView = null;
		}
		super.removeView(view);
	}

	private void startDrag(View child, float rawY) {
		dragView = child;
		downY = rawY;
		startTop = child.getTop();
		startScrollY = containerScrollY();
		// Stops parents such as the ScrollView from taking the gesture while the view is dragged.
		requestDisallowInterceptTouchEvent(true);
	}

	private boolean onDragEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_MOVE:
				// Raw screen coordinates keep the finger travel steady while the view itself
				// moves. For example, startTop 100, a finger 30 lower and a container scrolled 20
				// further give wantedTop 150.
				float wantedTop = startTop + event.getRawY() - downY + containerScrollY() - startScrollY;
				// Translation covers the gap between the laid-out top and the wanted top, so the
				// view follows without a layout pass.
				dragView.setTranslationY(wantedTop - dragView.getTop());
				swapIfPassed(wantedTop);
				followInScrollView(wantedTop);
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				dragView.animate().translationY(0).setDuration(150).start();
				dragView = null;
				requestDisallowInterceptTouchEvent(false);
				return true;
		}
		return true;
	}

	private void swapIfPassed(float wantedTop) {
		int index = indexOfChild(dragView);
		float center = wantedTop + dragView.getHeight() / 2f;
		if (index + 1 < getChildCount()) {
			View next = getChildAt(index + 1);
			// The dragged view's centre must pass the neighbour's middle. A 60px view at wantedTop
			// 130 has centre 160, which passes a next view at top 100 with height 100 (middle
			// 150).
			if (draggableViews.contains(next) && center > getChildAt(index + 1).getTop() + next.getHeight() / 2f) {
				swap(index, index + 1, wantedTop);
				// At most one swap per move event.
				return;
			}
		}
		if (index > 0) {
			View previous = getChildAt(index - 1);
			if (draggableViews.contains(previous) && center < getChildAt(index - 1).getTop() + previous.getHeight() / 2f) {
				swap(index, index - 1, wantedTop);
			}
		}
	}

	private void swap(int from, int to, float wantedTop) {
		View other = getChildAt(to);
		int otherTop = other.getTop();
		int dragTop = dragView.getTop();
		removeViewAt(to);
		addView(other, from);
		// Until the next layout pass the views keep their old tops; place both where they go.
		int newDragTop = to > from ? dragTop + other.getHeight() : otherTop;
		// Moving down with dragTop 40 and the other at 100 with height 100: the dragged view goes
		// to 140 and the other to 40.
		int newOtherTop = to > from ? dragTop : otherTop + dragView.getHeight();
		other.offsetTopAndBottom(newOtherTop - other.getTop());
		dragView.offsetTopAndBottom(newDragTop - dragView.getTop());
		// Translation is recomputed from the new top so the view stays under the finger.
		dragView.setTranslationY(wantedTop - dragView.getTop());
		if (swapListener != null) {
			// Positions are indexes from before the swap; the dragged view now holds index to.
			swapListener.onSwap(dragView, from, other, to);
		}
	}

	private int containerScrollY() {
		return containerScrollView == null ? 0 : containerScrollView.getScrollY();
	}

	private void followInScrollView(float wantedTop) {
		if (containerScrollView == null) {
			return;
		}
		// Scrolls when the view comes within half its height of the container's visible edge, by
		// an eighth of its height per move. A 120px view scrolls 15px whenever its top is within
		// 60px of the top edge.
		int edge = dragView.getHeight() / 2;
		int[] own = new int[2];
		int[] scroll = new int[2];
		getLocationOnScreen(own);
		containerScrollView.getLocationOnScreen(scroll);
		float screenTop = own[1] + wantedTop;
		if (screenTop < scroll[1] + edge) {
			containerScrollView.smoothScrollBy(0, -edge / 4);
		} else if (screenTop + dragView.getHeight() > scroll[1] + containerScrollView.getHeight() - edge) {
			containerScrollView.smoothScrollBy(0, edge / 4);
		}
	}
}
