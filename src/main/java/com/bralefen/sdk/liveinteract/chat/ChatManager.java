package com.bralefen.sdk.liveinteract.chat;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.bralefen.sdk.hjbase.utils.PreferenceManager;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.imchat.push.bean.ChatBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Owns the chat message list shown in a GradualListView. It merges consecutive join messages,
 * inserts watcher milestones, and feeds unread counts to the optional GradualLayout.
 */
public class ChatManager {
    private GradualListView listView;
    private ChatAdapter adapter;
    private List<ChatBean> chatList = new ArrayList<ChatBean>();
    private AuthorBean liveAuthor;
    List<String> noticeList;
    private int chatCount = 0;
    private int peopleCount = 0;
    private boolean memberJoinEnabled = false;

    /**
     * Delay before message 0, which shows the notice list, is handled.
     */
    private final int messageDelayMs = 3000;
    final int tickIntervalMs = 1000;
    Handler handler = new ChatMessageHandler(this);
    boolean insertBeforeLast = false;
    /**
     * Default value, replaced from preferences in bindListView.
     */
    int mergeValue = 5;

    int unreadCount = 0;
    /**
     * 10 s delay before message 1 fires. Calling startGuibing again restarts the countdown rather
     * than queuing a second message.
     */
    int guibingDelayMs = 10 * 1000;

    public void startGuibing() {
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, guibingDelayMs);
    }

    public interface ItemClickListener {
        void onItemClick(ChatBean bean);
    }

    private GradualLayout layout;

    public ChatManager(Context context, GradualLayout layout) {
        this.layout = layout;
        bindListView(context, layout.getListView());
    }

    /**
     * With this constructor layout stays null, so no unread counts are reported.
     */
    public ChatManager(Context context, GradualListView listView) {
        bindListView(context, listView);
    }

    private void bindListView(Context context, GradualListView listView) {
        this.listView = listView;
        adapter = new ChatAdapter(context, chatList);
        this.listView.setAdapter(adapter);
        memberJoinEnabled = isMemberJoinSwitchOn();
        mergeValue = PreferenceManager.getChatWhoComingMergeValue();
    }

    public void reset() {
        peopleCount = 0;
        chatCount = 0;
        chatList.clear();
    }

    public void setBasePeopleCount(int count) {
        peopleCount = count;
    }

    public void setBaseChatCount(int count) {
        chatCount = count;
    }

    public int getChatCount() {
        return chatCount;
    }

    public int getPeopleCount() {
        return peopleCount;
    }

    /**
     * Ignores data and only refreshes the adapter.
     */
    public void addCommentData(List<ChatBean> data) {
        adapter.refresh();
    }

    public void addCommentData(List<ChatBean> data, int index) {
        // Throws IndexOutOfBoundsException if index is outside 0 to size.
        chatList.addAll(index, data);
        adapter.refresh();
    }

    public void addCommentData(ChatBean data) {
        if (data != null) {
            // Messages from guest (isYouke) senders are dropped entirely.
            if (data.anchorBean != null && data.anchorBean.isYouke) {
                return;
            }
            if (chatList.size() > 0) {
                ChatBean last = chatList.get(chatList.size() - 1);
                // Type 10 is the member-join message. While the join switch is on, a trailing join
                // entry is overwritten by the next join, so only the newest one is kept.
                if (memberJoinEnabled && last.type == 10) {
                    if (data.type == 10) {
                        // 合并
                        last.roomId = data.roomId;
                        last.anchorBean = data.anchorBean;
                        last.type = data.type;
                    } else {
                        ++unreadCount;
                        // Keeps the join entry at the bottom by inserting the new message just
                        // before it.
                        if (insertBeforeLast) {
                            chatList.add(chatList.size() - 1, data);
                        } else {
                            chatList.add(data);
                        }
                    }
                } else {
                    ++unreadCount;
                    chatList.add(data);
                }

            } else {
                // For the first message only, the anchor's own join (same uid as liveAuthor) is
                // skipped.
                if (liveAuthor != null && data.anchorBean != null) {
                    if (data.type == 10) {
                        if (!TextUtils.equals(liveAuthor.uid, data.anchorBean.uid)) {
                            chatList.add(data);
                        }
                    } else {
                        chatList.add(data);
                    }
                } else {
                    chatList.add(data);
                }
            }
            // Runs even when a join was merged or skipped, so milestones still track watcher
            // counts.
            if (data.type == 10) {
                addWatchMilestone(data);
            }
            adapter.refresh();
            if (layout != null) {
                switch (data.type) {
                    case 9:
                    case 35:
                        // Only types 9 and 35 count as chat and add to the unread badge. Types 11,
                        // 17 and 18 add 0, which only refreshes the tip text or hides it.
                        ++chatCount;
                        layout.addUnread(1);
                        break;
                    case 11:
                        layout.addUnread(0);
                        break;
                    case 17:
                    case 18:
                        layout.addUnread(0);
                        break;
                }
            }
        }
    }

    private void addWatchMilestone(ChatBean data) {
        // Counts only rise. The milestones are 50, 100, 500, 1000 and every multiple of 10000, so
        // 20000 triggers but 15000 does not. A count that jumps past a milestone produces no
        // entry.
        if (peopleCount < data.watches) {
            peopleCount = data.watches;
            boolean atMilestone = peopleCount == 50
                    || peopleCount == 100
                    || peopleCount == 500
                    || peopleCount == 1000
                    || (peopleCount >= 10000 && peopleCount % 10000 == 0);
            if (atMilestone) {
                ChatBean bean = new ChatBean();
                bean.num = peopleCount;
                bean.total = peopleCount;
                bean.type = 11;
                if (data != null) {
                    bean.roomId = data.roomId;
                    bean.action = data.type;
                    bean.liveid = data.liveid;
                }
                chatList.add(bean);
            }
        }
    }

    public void setLiveAuchorBean(AuthorBean liveAuchorBean) {
        this.liveAuthor = liveAuchorBean;
        adapter.setAuthorBean(liveAuchorBean);
    }

    final void refreshAuthor() {
        if (liveAuthor != null) {

        }
    }

    public void setFollowed(boolean new_followed) {
        if (liveAuthor != null) {
            liveAuthor.followed = new_followed;
            adapter.refresh();
        }
    }

    public void showNotice(List<String> data) {
        noticeList = data;
        handler.sendEmptyMessageDelayed(0, messageDelayMs);
    }

    public void showFollow(AuthorBean author) {
        liveAuthor = author;
        // A new Handler on each call. The task cannot be cancelled by clear(), so it still runs
        // after 10 s.
        Handler handler = new Handler();
        handler.postDelayed(new ChatManagerTask(this), 10 * 1000);
    }

    public void setItemClickListener(ItemClickListener listener) {
        adapter.setItemClickListener(listener);
    }

    public void clear() {
        // Removes both pending messages and resets unreadCount. peopleCount and chatCount are
        // kept; reset() clears those.
        handler.removeMessages(0);
        if (noticeList != null) {
            noticeList.clear();
        }
        chatList.clear();
        adapter.refresh();
        unreadCount = 0;
        handler.removeMessages(1);
    }

    private boolean isMemberJoinSwitchOn() {
        // The switch counts as on only when the stored string is exactly "1".
        return "1".equals(PreferenceManager.getString("chat_member_join_switch"));
    }
}
