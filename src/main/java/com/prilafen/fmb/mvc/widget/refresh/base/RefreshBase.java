/*
 * Stacks a header strip, the content view and a footer strip vertically, with negative margins
 * pushing the strips just outside the visible area, and scrolls the whole frame to reveal them.
 * Touches are intercepted only when the subclass reports the content at an allowed end.
 * onTouchEvent then feeds the pull to pullEvent, which scrolls and moves the state through
 * PULL_TO_REFRESH and RELEASE_TO_REFRESH. Releasing in RELEASE_TO_REFRESH enters REFRESHING, which
 * parks the strip in view and calls the listener; setState is where the strips, scroll and
 * listener get updated.
 */
package com.prilafen.fmb.mvc.widget.refresh.base;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.prilafen.fmb.mvc.widget.refresh.footer.RefreshFooterView;

/**
 * Pull-to-refresh frame around a scrolling view T. Pulling down at the top (PULL_FROM_START) or up
 * at the bottom (PULL_FROM_END) past the strip's height and letting go starts one refresh, which
 * lasts until onRefreshComplete(). Children declared inside it in a layout go into T.
 */
public abstract class RefreshBase<T extends View> extends LinearLayout {

	/**
	 * mMode holds which ends may be pulled, while mCurrentMode records the end of the current pull
	 * and is only ever set to one of the two single ends.
	 */
	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		public boolean permitsPullFromStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		public boolean permitsPullFromEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	public enum State {
		RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
	}

	/**
	 * Called once per refresh, whichever end was pulled.
	 */
	public interface OnRefreshListener<V extends View> {
		void onRefresh(RefreshBase<V> refreshView);
	}

	/**
	 * Called once per refresh, told apart by the end that was pulled.
	 */
	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(RefreshBase<V> refreshView);

		void onPullUpToRefresh(RefreshBase<V> refreshView);
	}

	/**
	 * The scroll moves half the finger distance, so a 120px drag scrolls the frame 60px.
	 */
	private static final float FRICTION = 2.0f;
	private static final int SCROLL_DURATION = 200;

	private T mRefreshableView;
	private LoadingLayout mHeaderLayout;
	private RefreshFooterView mFooterLayout;
	private Mode mMode = Mode.PULL_FROM_START;
	private Mode mCurrentMode = Mode.PULL_FROM_START;
	private State mState = State.RESET;
	private OnRefreshListener<T> mOnRefreshListener;
	private OnRefreshListener2<T> mOnRefreshListener2;

	private final int mTouchSlop;
	private boolean mIsBeingDragged;
	/**
	 * mInitialY is where the touch went down, and pull distance is measured from it; mLastX and
	 * mLastY hold the latest point.
	 */
	private float mInitialY, mLastX, mLastY;
	private ValueAnimator mScrollAnimator;

	public RefreshBase(Context context) {
		this(context, null);
	}

	public RefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mHeaderLayout = new LoadingLayout(context);
		mFooterLayout = new RefreshFooterView(context);
		mRefreshableView = createRefreshableView(context, attrs);

		int size = mHeaderLayout.getContentSize();
		LayoutParams headerParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size);
		// With height size and a -size top margin, the header sits just above the visible area, so
		// scrollY -size shows it exactly; the footer mirrors this at +size.
		headerParams.topMargin = -size;
		// super.addView is used because this class's own addView sends children into the content
		// view.
		super.addView(mHeaderLayout, -1, headerParams);
		// Zero height with weight 1 lets the content take all the space the strips do not.
		super.addView(mRefreshableView, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
		LayoutParams footerParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size);
		footerParams.bottomMargin = -size;
		super.addView(mFooterLayout, -1, footerParams);
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/**
	 * True when the content shows its first line, so a downward pull refreshes.
	 */
	protected abstract boolean isReadyForPullStart();

	/**
	 * True when the content shows its last line, so an upward pull loads more.
	 */
	protected abstract boolean isReadyForPullEnd();

	/**
	 * Views declared inside this one go into the refreshable view.
	 */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (mRefreshableView instanceof ViewGroup) {
			((ViewGroup) mRefreshableView).addView(child, index, params);
		} else {
			throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
		}
	}

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public RefreshFooterView getFooterLayout() {
		return mFooterLayout;
	}

	public Mode getMode() {
		return mMode;
	}

	public void setMode(Mode mode) {
		if (mode != mMode) {
			mMode = mode;
			// Changing the mode mid-pull resets the state and scrolls back, but a running refresh
			// is left alone until onRefreshComplete.
			if (!isRefreshing()) {
				setState(State.RESET);
			}
		}
	}

	public boolean isRefreshing() {
		return mState == State.REFRESHING;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
		// Only one listener kind is kept, so setting one clears the other.
		mOnRefreshListener2 = null;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mOnRefreshListener2 = listener;
		mOnRefreshListener = null;
	}

	/**
	 * Starts a refresh from the start end, as if pulled, and calls the listener; does nothing while
	 * one runs. doScroll shows the header strip.
	 */
	public void setRefreshing(boolean doScroll) {
		if (!isRefreshing() && mMode != Mode.DISABLED) {
			// BOTH and PULL_FROM_START refresh from the start, while PULL_FROM_END alone refreshes
			// from the end.
			mCurrentMode = mMode.permitsPullFromStart() ? Mode.PULL_FROM_START : Mode.PULL_FROM_END;
			setState(State.REFRESHING, doScroll);
		}
	}

	/**
	 * Ends the running refresh and hides the strip.
	 */
	public void onRefreshComplete() {
		if (isRefreshing()) {
			setState(State.RESET);
		}
	}

	private void setState(State state) {
		setState(state, true);
	}

	private void setState(State state, boolean doScroll) {
		mState = state;
		// The strip being updated follows mCurrentMode, so the end that was pulled gets the text
		// changes.
		LoadingLayout layout = mCurrentMode == Mode.PULL_FROM_END ? mFooterLayout : mHeaderLayout;
		switch (state) {
			case RESET:
				mIsBeingDragged = false;
				// Both strips are reset and the scroll returns to 0, hiding them whichever end was
				// used.
				mHeaderLayout.reset();
				mFooterLayout.reset();
				smoothScrollTo(0);
				break;
			case PULL_TO_REFRESH:
				layout.pullToRefresh();
				break;
			case RELEASE_TO_REFRESH:
				layout.releaseToRefresh();
				break;
			case REFRESHING:
				layout.refreshing();
				if (doScroll) {
					int size = layout.getContentSize();
					// The footer is shown at +size and the header at -size, matching their
					// negative margins.
					smoothScrollTo(mCurrentMode == Mode.PULL_FROM_END ? size : -size);
				}
				// The listener runs after mState is already REFRESHING, so isRefreshing() is true
				// inside it.
				callRefreshListener();
				break;
		}
	}

	private void callRefreshListener() {
		if (mOnRefreshListener != null) {
			mOnRefreshListener.onRefresh(this);
		} else if (mOnRefreshListener2 != null) {
			if (mCurrentMode == Mode.PULL_FROM_END) {
				mOnRefreshListener2.onPullUpToRefresh(this);
			} else {
				mOnRefreshListener2.onPullDownToRefresh(this);
			}
		}
	}

	private boolean isReadyForPull() {
		return (mMode.permitsPullFromStart() && isReadyForPullStart()) || (mMode.permitsPullFromEnd() && isReadyForPullEnd());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// While disabled or refreshing, no touch is taken, so the content scrolls normally.
		if (mMode == Mode.DISABLED || isRefreshing()) {
			return false;
		}
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			mIsBeingDragged = false;
			return false;
		}
		// Once a drag has started, every later move is claimed, which passes the gesture to
		// onTouchEvent.
		if (action != MotionEvent.ACTION_DOWN && mIsBeingDragged) {
			return true;
		}
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				if (isReadyForPull()) {
					mLastX = event.getX();
					mLastY = mInitialY = event.getY();
					mIsBeingDragged = false;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (isReadyForPull()) {
					float dy = event.getY() - mLastY;
					float dx = event.getX() - mLastX;
					// The move must pass the touch slop and be more vertical than horizontal: with
					// a slop of 8, dy 10 and dx 3 starts a drag, but dy 10 and dx 12 does not. A
					// downward move pulls the start and an upward move pulls the end.
					if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
						if (mMode.permitsPullFromStart() && dy >= 1f && isReadyForPullStart()) {
							startDrag(event, Mode.PULL_FROM_START);
						} else if (mMode.permitsPullFromEnd() && dy <= -1f && isReadyForPullEnd()) {
							startDrag(event, Mode.PULL_FROM_END);
						}
					}
				}
				break;
		}
		return mIsBeingDragged;
	}

	private void startDrag(MotionEvent event, Mode mode) {
		mLastY = event.getY();
		mLastX = event.getX();
		mIsBeingDragged = true;
		mCurrentMode = mode;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mMode == Mode.DISABLED || isRefreshing()) {
			return false;
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				if (isReadyForPull()) {
					mLastX = event.getX();
					mLastY = mInitialY = event.getY();
					// Claims the gesture when no child took the down event, so later moves reach
					// this method.
					return true;
				}
				return false;
			case MotionEvent.ACTION_MOVE:
				if (mIsBeingDragged) {
					mLastY = event.getY();
					mLastX = event.getX();
					pullEvent();
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (mIsBeingDragged) {
					mIsBeingDragged = false;
					// A refresh starts only if the pull was released past the strip height with a
					// listener set; otherwise the frame springs back.
					if (mState == State.RELEASE_TO_REFRESH && (mOnRefreshListener != null || mOnRefreshListener2 != null)) {
						setState(State.REFRESHING);
					} else {
						setState(State.RESET);
					}
					return true;
				}
				break;
		}
		return false;
	}

	private void pullEvent() {
		int newScroll;
		if (mCurrentMode == Mode.PULL_FROM_END) {
			// For example, a start pull from y 500 to 650 gives min(-150, 0) / 2 = -75, which
			// passes the threshold of a 60px strip. The end branch keeps only upward movement, as
			// a positive scroll.
			newScroll = Math.round(Math.max(mInitialY - mLastY, 0) / FRICTION);
		} else {
			newScroll = Math.round(Math.min(mInitialY - mLastY, 0) / FRICTION);
		}
		int size = mHeaderLayout.getContentSize();
		// The visible scroll is capped at twice the strip height in either direction, but the
		// threshold test uses the uncapped value.
		scrollTo(0, Math.max(-2 * size, Math.min(2 * size, newScroll)));
		// A zero result, from pulling back to the start point, leaves the state unchanged.
		if (newScroll != 0) {
			if (Math.abs(newScroll) >= size) {
				if (mState != State.RELEASE_TO_REFRESH) {
					setState(State.RELEASE_TO_REFRESH);
				}
			} else if (mState != State.PULL_TO_REFRESH) {
				setState(State.PULL_TO_REFRESH);
			}
		}
	}

	private void smoothScrollTo(int y) {
		// Any running animation is cancelled first so that two never drive the scroll at once.
		if (mScrollAnimator != null) {
			mScrollAnimator.cancel();
		}
		if (getScrollY() == y) {
			return;
		}
		mScrollAnimator = ValueAnimator.ofInt(getScrollY(), y);
		mScrollAnimator.setDuration(SCROLL_DURATION);
		mScrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				scrollTo(0, (Integer) animation.getAnimatedValue());
			}
		});
		mScrollAnimator.start();
	}
}
