package com.bralefen.sdk.liveinteract.chat;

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
            this.layout.unreadTip.setVisibility(8);
        } else if (this.layout.unreadCount > 0) {
            this.layout.unreadTip.setVisibility(0);
        }
    }
}
