package com.bralefen.sdk.liveinteract.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralefen.sdk.base.R;

/**
 * Wraps the chat list with a "N unread" tip. The count is reset whenever the list is following new
 * items or the user returns to the end.
 */
public class GradualLayout extends RelativeLayout implements View.OnClickListener {
    private GradualListView listView;
    TextView unreadTip;
    int unreadCount = 0;

    public GradualLayout(Context context) {
        super(context);
        initViews(context);
    }

    public GradualLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public GradualLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, R.layout.live_interact_gradual_layout, this);
        listView = (GradualListView) findViewById(R.id.gradual_list);
        listView.setOnScrollToEndListener(scrollEndListener);
        unreadTip = (TextView) findViewById(R.id.unread_tip);
        unreadTip.setOnClickListener(this);
    }

    public GradualListView getListView() {
        return listView;
    }

    public void setOnScrollToTopListener(GradualListView.OnScrollToTopListener onScrollToTopListener) {
        if (listView != null) {
            listView.setOnScrollToTopListener(onScrollToTopListener);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.unread_tip) {
            // Jumps to the last row over 100 ms, then clears the badge.
            listView.smoothScrollToPositionFromTop(listView.getAdapter().getCount() - 1, 0, 100);
            unreadCount = 0;
            unreadTip.setVisibility(View.GONE);
        }
    }

    private GradualListView.OnScrollToEndListener scrollEndListener = new GradualListView.OnScrollToEndListener() {
        @Override
        public void onScrollToEnd(boolean readable) {
            if (readable) {
                unreadCount = 0;
                unreadTip.setVisibility(View.GONE);
            }
        }
    };

    public void addUnread(int count) {
        // While the list auto-scrolls, new items are already visible, so nothing is counted as
        // unread.
        if (listView.isAutoScrolling()) {
            unreadCount = 0;
            unreadTip.setVisibility(View.GONE);
        } else {
            unreadCount += count;
            // The tip text is updated here, but its visibility is never set to VISIBLE in this
            // class.
            unreadTip.setText(unreadCount + "未读信息");
        }
    }
}
