package com.bralefen.sdk.liveinteract.fly;

import com.bralefen.sdk.imchat.push.bean.ChatBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands fly-screen comments to the lanes: each to the lane with the fewest waiting. A room
 * message already handed on (the sender's own, shown when it was sent) is not shown again.
 */
public class FlyViewManager {
    private final List<FlyView> lanes = new ArrayList<FlyView>();
    private final List<ChatBean> shown = new ArrayList<ChatBean>();

    public FlyViewManager(List<FlyView> flyViews) {
        for (FlyView v : flyViews) {
            if (v != null) {
                lanes.add(v);
            }
        }
    }

    /** A fly comment from the room. */
    public void add(ChatBean chat) {
        addFlyComment(chat);
    }

    /** A fly comment (the user's own, once the server took it, or one from the room). */
    public void addFlyComment(ChatBean chat) {
        if (chat == null || lanes.isEmpty()) {
            return;
        }
        shown.add(chat);
        if (shown.size() > 50) {
            shown.remove(0);
        }
        FlyMessage message = new FlyMessage();
        message.author = chat.anchorBean;
        message.type = 0;
        message.content = chat.text;
        FlyView lane = lanes.get(0);
        for (FlyView v : lanes) {
            if (v.getPending() < lane.getPending()) {
                lane = v;
            }
        }
        lane.add(message);
    }

    /** Whether the same comment (same sender and text) was already handed on. */
    public boolean contains(ChatBean chat) {
        for (ChatBean c : shown) {
            if (c == chat || (c.text != null && c.text.equals(chat.text) && c.anchorBean != null
                    && chat.anchorBean != null && c.anchorBean.uid != null
                    && c.anchorBean.uid.equals(chat.anchorBean.uid))) {
                return true;
            }
        }
        return false;
    }

    public void setShown(boolean show) {
        for (FlyView v : lanes) {
            v.setShown(show);
        }
    }

    public void release() {
        shown.clear();
        for (FlyView v : lanes) {
            v.release();
        }
    }
}
