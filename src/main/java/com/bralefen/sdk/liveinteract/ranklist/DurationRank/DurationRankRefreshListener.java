/*
 * Turns list gestures into loadRank calls on the fragment: a pull-down reloads from the first page
 * unless a request is running, and load-more fetches the next page only while hasMore is set,
 * otherwise it just ends the footer's loading state.
 */
package com.bralefen.sdk.liveinteract.ranklist.DurationRank;

import com.bralefen.views.listview.RefreshAbsListView;

class DurationRankRefreshListener implements RefreshAbsListView.OnRefreshListener {
    final DurationRankFragment fragment;

    DurationRankRefreshListener(DurationRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        if (!fragment.isLoading) {
            fragment.loadRank(true);
        }
    }

    @Override
    public void onLoadMore() {
        if (fragment.hasMore) {
            fragment.loadRank(false);
        } else {
            fragment.listView.onRefreshComplete();
        }
    }
}
