/*
 * Touch moves on a list that is already at its first row open the header by half the finger's
 * travel. On release, the header either snaps to its normal height and asks for a refresh, stays
 * at normal height while a refresh runs, or collapses. headerState records which of these the
 * header animation is doing, so its end knows whether to reset the header. Scroll callbacks go on
 * to the owner's listener and also start a footer load when the last row shows. Ending a refresh
 * hides the header later through runnables posted on a main-thread Handler.
 */
package com.bralefen.views.listview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;

import com.bralefen.views.listview.footer.AbsFooter;
import com.bralefen.views.listview.footer.RefreshFooterExample;
import com.bralefen.views.listview.header.AbsRefreshHeader;
import com.bralefen.views.listview.header.RefreshHeaderFactory;

/**
 * A list with a pull-down refresh header and a load-more footer. Pulling the header past its
 * normal height and letting go starts a refresh (onRefresh); scrolling to the last row starts
 * loading more (onLoadMore). The owner reports the end with setHeaderRefreshFinish /
 * onRefreshComplete and finishFooterRefresh / setFooterRefreshNoMore.
 */
public class RefreshListView extends RefreshAbsListView implements AbsListView.OnScrollListener {

    /**
     * Converted to pixels with the screen density in init, e.g. 60 dp is 180 px at density 3.0.
     */
    private static final int HEADER_HEIGHT_DP = 60;
    /**
     * How long the success or failed state shows before the header hides.
     */
    private static final int FINISH_SHOW_MS = 400;

    final Handler handler = new Handler(Looper.getMainLooper());
    HeaderState headerState = HeaderState.RESET;
    AbsRefreshHeader headerView;
    private AbsFooter footerView;
    private boolean headerEnabled = true;
    private boolean footerEnabled = false;
    /**
     * Raw Y of the previous touch event. -1 means no gesture is in progress, so the first move
     * counts as zero travel.
     */
    private float lastY = -1;
    /**
     * Records whether the current gesture pulled the header; only then does the release snap the
     * header or start a refresh.
     */
    private PullDirection pull = PullDirection.RESET;
    private ValueAnimator headerAnimator;
    /**
     * The owner's scroll listener. This list keeps the real listener slot for itself and forwards
     * every callback here.
     */
    private OnScrollListener outerScrollListener;

    public RefreshListView(Context context) {
        super(context);
        init(context);
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        headerView = RefreshHeaderFactory.createRefreshHeader(context);
        headerView.setHeaderNormalHeight((int) (HEADER_HEIGHT_DP * context.getResources().getDisplayMetrics().density));
        // The header starts collapsed and is added with isSelectable false, like the footer below.
        headerView.setVisiableHeight(0);
        addHeaderView(headerView, null, false);
        footerView = new RefreshFooterExample(context);
        // The footer stays hidden until setFooterRefreshEnable(true).
        footerView.setVisibility(GONE);
        addFooterView(footerView, null, false);
        // Calls super, so the list's own listener is this instance; the override below only stores
        // the owner's listener.
        super.setOnScrollListener(this);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        outerScrollListener = l;
    }

    public void setHeaderRefreshEnable(boolean enable) {
        headerEnabled = enable;
    }

    public void setFooterRefreshEnable(boolean enable) {
        footerEnabled = enable;
        footerView.setVisibility(enable ? VISIBLE : GONE);
    }

    /** true: the footer says there is no more; false: it can load more again. */
    public void setFooterRefreshNoMore(boolean noMore) {
        if (noMore) {
            footerView.setNoMore();
        } else {
            footerView.setNormal();
        }
    }

    public void finishFooterRefresh() {
        // Only a running load goes back to normal; a footer that says there is no more keeps
        // saying so.
        if (footerView.isRefreshing()) {
            footerView.setNormal();
        }
    }

    /** A translucent header lets the list's background show through it. */
    public void setHeaderIsTranslucent(boolean translucent) {
        headerView.setBackgroundColor(translucent ? Color.TRANSPARENT : Color.WHITE);
    }

    /** Ends a refresh: the header shows success or failure for a moment, then hides. */
    public void setHeaderRefreshFinish(boolean success) {
        // The header is hidden after the delay even if no refresh was running.
        if (headerView.isRefreshing()) {
            if (success) {
                headerView.setSuccess();
            } else {
                headerView.setFailed();
            }
        }
        handler.postDelayed(new DelayedAnimateRunnable(this, true), FINISH_SHOW_MS);
    }

    /** Ends both a refresh and a load without showing a result. */
    public void onRefreshComplete() {
        finishFooterRefresh();
        // A visible header is hidden by a posted runnable; a header that is already hidden only
        // has its state reset.
        if (headerView.getVisiableHeight() > 0) {
            handler.post(new HeaderHideRunnable(this));
        } else {
            headerView.setNormal();
        }
    }

    /** The header's height moves from start by delta, animated. */
    void scrollHeader(int start, int delta) {
        // Cancels any running header animation before starting the next one.
        if (headerAnimator != null) {
            headerAnimator.cancel();
        }
        // e.g. start 240 and delta -60 animate the height from 240 to 180 over 200 ms.
        headerAnimator = ValueAnimator.ofInt(start, start + delta);
        headerAnimator.setDuration(200);
        headerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                headerView.setVisiableHeight((Integer) animation.getAnimatedValue());
            }
        });
        headerAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Only the animations that hide the header put it back to normal. Every animation
                // end clears headerState.
                if (headerState == HeaderState.HEADER_REFRESH_TO_HIDDEN
                        || headerState == HeaderState.HEADER_NORMAL_TO_HIDDEN) {
                    headerView.setNormal();
                }
                headerState = HeaderState.RESET;
            }
        });
        headerAnimator.start();
    }

    /** A deferred step: hide the header (animated or at once). */
    void onDelayedRun(boolean animate) {
        if (animate) {
            headerState = HeaderState.HEADER_REFRESH_TO_HIDDEN;
            // Collapses the header from its current height to 0.
            scrollHeader(headerView.getVisiableHeight(), -headerView.getVisiableHeight());
        } else {
            headerView.setVisiableHeight(0);
            headerView.setNormal();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                pull = PullDirection.RESET;
                break;
            case MotionEvent.ACTION_MOVE:
                // dy is the finger's travel since the last event, positive downward.
                float dy = lastY < 0 ? 0 : ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // The header takes the move while the first row is showing and the finger goes
                // down, or while the header is still partly open, so pushing up shrinks it before
                // the list scrolls.
                if (headerEnabled && getFirstVisiblePosition() == 0
                        && (dy > 0 || headerView.getVisiableHeight() > 0)) {
                    pull = PullDirection.PULL_HEADER;
                    // Passes half the travel to the header, e.g. 100 px down passes 50.
                    headerView.onPull((int) (dy / 2));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                // Only a gesture that pulled the header snaps it on release.
                if (pull == PullDirection.PULL_HEADER) {
                    pull = PullDirection.RESET;
                    releaseHeader();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void releaseHeader() {
        int height = headerView.getVisiableHeight();
        int normal = headerView.getHeaderNormalHeight();
        // A header in its ready state snaps to its normal height and asks the listener to refresh.
        if (headerView.isReady()) {
            headerState = HeaderState.HEADER_READY_TO_REFRESH;
            headerView.setRefreshing();
            scrollHeader(height, normal - height);
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        } else if (headerView.isRefreshing()) {
            headerState = HeaderState.HEADER_REFRESH_TO_REFRESH;
            scrollHeader(height, normal - height);
        } else {
            // Any other state collapses the header fully.
            headerState = HeaderState.HEADER_NORMAL_TO_HIDDEN;
            scrollHeader(height, -height);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (outerScrollListener != null) {
            outerScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (outerScrollListener != null) {
            outerScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // Counts the header and footer rows that totalItemCount includes. A load needs real rows
        // beyond them, e.g. with one header and one footer the total must exceed 2.
        int headers = getHeaderViewsCount() + getFooterViewsCount();
        // Loads only when the last row is visible, the footer is in its normal state and no header
        // refresh runs.
        if (footerEnabled && footerView.isNormal() && totalItemCount > headers
                && firstVisibleItem + visibleItemCount >= totalItemCount && !headerView.isRefreshing()) {
            // While a header animation runs, its headerState is left in place rather than
            // replaced.
            if (headerAnimator == null || !headerAnimator.isRunning()) {
                headerState = HeaderState.FOOTER_CALL_BACK;
            }
            // Setting the footer to refreshing first stops later onScroll calls from starting
            // another load until finishFooterRefresh or setFooterRefreshNoMore(false).
            footerView.setRefreshing();
            if (refreshListener != null) {
                refreshListener.onLoadMore();
            }
        }
    }
}
