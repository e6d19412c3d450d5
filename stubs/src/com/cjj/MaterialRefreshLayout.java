/*
 * Stand-in for MaterialRefreshLayout (com.cjj): a frame around a list. Dragging down while the
 * list is at its top asks the listener to refresh; dragging up at its end (load more on) asks it
 * to load more. No animation.
 */
package com.cjj;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class MaterialRefreshLayout extends FrameLayout {

    private MaterialRefreshListener listener;
    private boolean loadMore;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;
    private final int slop;

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only FrameLayout sees attrs here, so styled attributes in the layout XML change nothing;
        // the library's layout reads its own ones, such as the wave colour, to draw its header.
        slop = ViewConfiguration.get(context).getScaledTouchSlop() * 3;
    }

    public void setMaterialRefreshListener(MaterialRefreshListener listener) {
        this.listener = listener;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public void autoRefresh() {
        if (listener != null && !refreshing) {
            refreshing = true;
            listener.onRefresh(this);
        }
    }

    public void autoRefreshLoadMore() {
        if (listener != null && loadMore && !loadingMore) {
            loadingMore = true;
            listener.onRefreshLoadMore(this);
        }
    }

    public void finishRefresh() {
        refreshing = false;
        if (listener != null) listener.onfinish();
    }

    public void finishRefreshLoadMore() {
        loadingMore = false;
        if (listener != null) listener.onfinish();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            View child = getChildCount() > 0 ? getChildAt(0) : null;
            if (dy > slop && (child == null || !child.canScrollVertically(-1))) {
                autoRefresh();
                return true;
            }
            if (dy < -slop && (child == null || !child.canScrollVertically(1))) {
                autoRefreshLoadMore();
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Each touch is consumed and nothing moves, where the library's layout drags its header
        // with the finger and animates it back.
        return true;
    }
}
