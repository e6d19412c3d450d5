/*
 * Runnable that removes its own pending posts from the handler, marks the header
 * HEADER_REFRESH_TO_HIDDEN and scrolls it by its negative visible height.
 */
package com.bralefen.views.listview;

class HeaderHideRunnable implements Runnable {

    final RefreshListView listView;

    HeaderHideRunnable(RefreshListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        listView.handler.removeCallbacks(this);
        listView.headerState = HeaderState.HEADER_REFRESH_TO_HIDDEN;
        listView.scrollHeader(listView.headerView.getVisiableHeight(), -listView.headerView.getVisiableHeight());
    }

}
