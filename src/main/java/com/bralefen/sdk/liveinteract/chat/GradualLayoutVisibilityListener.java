/*
 * Connects a GradualListView's scroll-to-end callback to a GradualLayout's unread tip. Reaching
 * the end clears the unread count and hides the tip. Leaving the end shows the tip only when the
 * count is above zero.
 */
package com.bralefen.sdk.liveinteract.chat;

import android.view.View;

class GradualLayoutVisibilityListener
        implements GradualListView.OnScrollToEndListener {

    final GradualLayout layout;

    GradualLayoutVisibilityListener(GradualLayout gradualLayout) {
        this.layout = gradualLayout;
    }

    @Override
    public void onScrollToEnd(boolean atEnd) {
        if (atEnd) {
            this.layout.unreadCount = 0;
            this.layout.unreadTip.setVisibility(View.GONE);
        } else if (this.layout.unreadCount > 0) {
            this.layout.unreadTip.setVisibility(View.VISIBLE);
        }
    }
}
