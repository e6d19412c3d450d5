package com.prilafen.fmb.mvc.widget.dragtop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.prilafen.fmb.mvc.widget.dragtop.event.EventBus;
import com.prilafen.fmb.mvc.widget.refresh.base.RefreshBase;

/**
 * A top view over a content view, where dragging the content up collapses the top view down to
 * the collapse offset and dragging it down opens it again; pulling further down with the top view
 * fully open refreshes. The content reports whether it is scrolled to its own top by posting a
 * Boolean on the drag-top EventBus (see AttachUtil); only then does a downward drag move it.
 * The first child declared inside is the top view, the second the content view.
 */
public class RefreshDragTopLayout extends RefreshBase<RefreshDragTopLayout.DragTopView> {

	public RefreshDragTopLayout(Context context) {
		super(context);
	}

	public RefreshDragTopLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected DragTopView createRefreshableView(Context context, AttributeSet attrs) {
		return new DragTopView(context);
	}

	@Override
	protected boolean isReadyForPullStart() {
		return getRefreshableView().isTopViewOpen() && getRefreshableView().isTouchMode();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		return false;
	}

	public View getTopView() {
		return getRefreshableView().getChildAt(0);
	}

	public View getContentView() {
		return getRefreshableView().getChildAt(1);
	}

	public void openTopView(boolean anim) {
		getRefreshableView().openTopView();
	}

	/**
	 * Height in pixels of the top view that stays shown when collapsed.
	 */
	public void setCollapseOffset(int px) {
		getRefreshableView().setCollapseOffset(px);
	}

	/**
	 * Holds the top view and the content view and moves them by the drag.
	 */
	public static class DragTopView extends ViewGroup {

		private int collapseOffset;
		private int contentTop = -1;
		private boolean touchMode = true;
		private final int touchSlop;
		private float downY, lastY;
		private boolean dragging;

		public DragTopView(Context context) {
			super(context);
			touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		}

		private int topHeight() {
			View top = getChildAt(0);
			return top == null || top.getVisibility() == GONE ? 0 : top.getMeasuredHeight();
		}

		boolean isTopViewOpen() {
			return contentTop < 0 || contentTop >= topHeight();
		}

		boolean isTouchMode() {
			return touchMode;
		}

		void setTouchMode(boolean touchMode) {
			this.touchMode = touchMode;
		}

		void setCollapseOffset(int collapseOffset) {
			this.collapseOffset = collapseOffset;
			requestLayout();
		}

		void openTopView() {
			contentTop = -1;
			requestLayout();
		}

		/**
		 * Receives the Boolean posted by the content: true while it is scrolled to its top.
		 */
		public void onEvent(Boolean attached) {
			setTouchMode(attached);
		}

		@Override
		protected void onAttachedToWindow() {
			super.onAttachedToWindow();
			if (!EventBus.getDefault().isRegistered(this)) {
				EventBus.getDefault().register(this);
			}
		}

		@Override
		protected void onDetachedFromWindow() {
			EventBus.getDefault().unregister(this);
			super.onDetachedFromWindow();
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			int height = MeasureSpec.getSize(heightMeasureSpec);
			View top = getChildAt(0);
			if (top != null) {
				measureChild(top, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			}
			View content = getChildAt(1);
			if (content != null) {
				content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(Math.max(0, height - collapseOffset), MeasureSpec.EXACTLY));
			}
			setMeasuredDimension(width, height);
		}

		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			int topHeight = topHeight();
			int ct = contentTop < 0 ? topHeight : Math.max(Math.min(contentTop, topHeight), Math.min(collapseOffset, topHeight));
			View top = getChildAt(0);
			if (top != null) {
				int shift = ct - topHeight;
				top.layout(0, shift, r - l, shift + top.getMeasuredHeight());
			}
			View content = getChildAt(1);
			if (content != null) {
				content.layout(0, ct, r - l, ct + content.getMeasuredHeight());
			}
		}

		@Override
		public boolean onInterceptTouchEvent(MotionEvent ev) {
			switch (ev.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					downY = lastY = ev.getY();
					dragging = false;
					break;
				case MotionEvent.ACTION_MOVE:
					float dy = ev.getY() - downY;
					if (Math.abs(dy) > touchSlop && canDrag(dy)) {
						dragging = true;
						lastY = ev.getY();
					}
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					dragging = false;
					break;
			}
			return dragging;
		}

		private boolean canDrag(float dy) {
			int current = contentTop < 0 ? topHeight() : contentTop;
			if (dy < 0) {
				return current > collapseOffset;
			}
			return touchMode && current < topHeight();
		}

		@Override
		public boolean onTouchEvent(MotionEvent ev) {
			switch (ev.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					downY = lastY = ev.getY();
					return true;
				case MotionEvent.ACTION_MOVE:
					if (!dragging && Math.abs(ev.getY() - downY) > touchSlop && canDrag(ev.getY() - downY)) {
						dragging = true;
						lastY = ev.getY();
					}
					if (dragging) {
						int current = contentTop < 0 ? topHeight() : contentTop;
						int next = (int) (current + ev.getY() - lastY);
						lastY = ev.getY();
						contentTop = Math.max(Math.min(collapseOffset, topHeight()), Math.min(topHeight(), next));
						requestLayout();
						return true;
					}
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					if (dragging) {
						dragging = false;
						return true;
					}
					break;
			}
			return super.onTouchEvent(ev);
		}
	}
}
