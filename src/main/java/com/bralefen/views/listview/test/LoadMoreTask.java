/*
 * Delayed load-more step: appends the next 39 consecutive integers to ListGridActivity's items
 * (100..138 after a refresh, for example), redraws the grid and ends the footer refresh.
 */
package com.bralefen.views.listview.test;

class LoadMoreTask implements Runnable {
    final ListGridActivity activity;

    LoadMoreTask(ListGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int start = activity.items.size();
        for (int i = start; i < start + 39; i++) {
            activity.items.add(i);
        }
        activity.adapter.notifyDataSetChanged();
        activity.listView.finishFooterRefresh();
    }
}
