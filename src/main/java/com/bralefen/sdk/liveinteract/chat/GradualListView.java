/*
 * A chat list that keeps scrolling to the newest row and tells a listener whether the user is
 * reading at the end. It starts in always-scroll transcript mode. Its scroll listener reports
 * false on any touch or fling. When scrolling stops after the mode was changed from always-scroll,
 * it restores that mode and reports true. isAutoScrolling reports the current mode.
 */
package com.bralefen.sdk.liveinteract.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

public class GradualListView extends ListView {
    OnScrollToEndListener endListener;
    private OnScrollToTopListener topListener;

    public GradualListView(Context context) {
        super(context);
        init(context);
    }

    public GradualListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GradualListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        super.setOnScrollListener(l);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void init(Context context) {
        // Installs the internal listener at construction. A later setOnScrollListener call
        // replaces it and stops the end notifications.
        setOnScrollListener(scrollListener);
        setTranscriptMode(TRANSCRIPT_MODE_ALWAYS_SCROLL);
    }

    public interface OnScrollToEndListener {
        /**
         *
         * @param readable  true 可读，false 不可读
         */
        void onScrollToEnd(boolean readable);
    }

    public interface OnScrollToTopListener {

    }

    private OnScrollListener scrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

            // State 0 is SCROLL_STATE_IDLE. True is reported only when the mode had to be
            // restored, so idle states already in always-scroll mode send nothing.
            if (scrollState == 0) {
                if (getTranscriptMode() != TRANSCRIPT_MODE_ALWAYS_SCROLL) {
                    setTranscriptMode(TRANSCRIPT_MODE_ALWAYS_SCROLL);
                    if (endListener != null) {
                        endListener.onScrollToEnd(true);
                    }
                }
            } else {
                // Touch scrolling and flinging both report false on every state change.
                if (endListener != null) {
                    endListener.onScrollToEnd(false);
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    };

    public boolean isAutoScrolling() {
        return getTranscriptMode() == TRANSCRIPT_MODE_ALWAYS_SCROLL;
    }

    public void setOnScrollToEndListener(OnScrollToEndListener scrollToEndListener) {
        this.endListener = scrollToEndListener;
    }

    public void setOnScrollToTopListener(OnScrollToTopListener l) {
        this.topListener = l;
    }
}
