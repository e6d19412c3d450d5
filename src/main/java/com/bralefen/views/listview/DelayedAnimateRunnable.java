/*
 * Runnable that, when run, removes its own pending posts from the list view's handler, then calls
 * onDelayedRun with the stored animate flag.
 */
package com.bralefen.views.listview;

class DelayedAnimateRunnable implements Runnable {

    final RefreshListView listView;
    final boolean animate;

    DelayedAnimateRunnable(RefreshListView listView, boolean animate) {
        this.listView = listView;
        this.animate = animate;
    }

    @Override
    public void run() {
        listView.handler.removeCallbacks(this);
        listView.onDelayedRun(animate);
    }

}
