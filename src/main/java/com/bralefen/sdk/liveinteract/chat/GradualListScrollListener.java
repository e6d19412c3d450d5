/*
 * Scroll listener that sets a GradualListView's transcript mode from the scroll position and
 * reports the result to its end listener on every scroll callback.
 */
package com.bralefen.sdk.liveinteract.chat;

import android.widget.AbsListView;

class GradualListScrollListener
        implements AbsListView.OnScrollListener {

    final GradualListView listView;

    GradualListScrollListener(GradualListView gradualListView) {
        this.listView = gradualListView;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The list counts as at the end when the visible items reach within two of the total; for
        // example, 10 visible from index 38 of 50 gives 48 >= 48. Mode 2 (always scroll) then
        // follows new rows, and mode 1 (normal) keeps the user's position.
        if (firstVisibleItem + visibleItemCount >= totalItemCount - 2) {
            this.listView.setTranscriptMode(2);
            if (this.listView.endListener != null) {
                this.listView.endListener.onScrollToEnd(true);
            }
        } else {
            this.listView.setTranscriptMode(1);
            if (this.listView.endListener != null) {
                this.listView.endListener.onScrollToEnd(false);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
