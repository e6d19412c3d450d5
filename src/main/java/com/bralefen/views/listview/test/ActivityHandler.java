/*
 * Handler bound to the creating thread's looper that keeps its activity; ListGridActivity posts
 * delayed load-more tasks through it.
 */
package com.bralefen.views.listview.test;

import android.os.Handler;

class ActivityHandler extends Handler {
    final ListGridActivity activity;

    ActivityHandler(ListGridActivity activity) {
        super();
        this.activity = activity;
    }

}
