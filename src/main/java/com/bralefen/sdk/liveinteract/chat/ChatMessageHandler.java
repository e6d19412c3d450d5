/*
 * Handler that runs two self-rescheduling timers on a ChatManager and reads and writes that
 * manager's fields directly. Message 0 takes entries from manager.noticeList one per second and
 * adds each as a type-102 ChatBean to the comment stream. Message 1 runs once every
 * manager.tickIntervalMs: it sets manager.insertBeforeLast from the unread count gathered since
 * the last tick, then resets that count.
 */
package com.bralefen.sdk.liveinteract.chat;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.bralefen.sdk.imchat.push.bean.ChatBean;

class ChatMessageHandler extends Handler {

    final ChatManager manager;

    ChatMessageHandler(ChatManager chatManager) {
        this.manager = chatManager;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                // show queued texts one per second
                if (this.manager.noticeList != null && this.manager.noticeList.size() > 0) {
                    // The head entry is removed even when it is empty, so an empty notice uses up
                    // one tick and shows nothing.
                    String notice = this.manager.noticeList.get(0);
                    this.manager.noticeList.remove(0);
                    if (!TextUtils.isEmpty(notice)) {
                        ChatBean chatBean = new ChatBean();
                        chatBean.type = 102;
                        chatBean.text = notice;
                        this.manager.addCommentData(chatBean);
                    }
                    // The next tick is scheduled only while entries remain, so an empty list ends
                    // the chain and another message 0 must be sent to start it again.
                    if (this.manager.noticeList != null && this.manager.noticeList.size() > 0) {
                        this.manager.handler.sendEmptyMessageDelayed(0, 1000L);
                    }
                }
                break;
            case 1:
                // busy when more messages arrived in the last interval than the threshold
                if (this.manager.unreadCount > this.manager.mergeValue) {
                    this.manager.insertBeforeLast = true;
                } else {
                    this.manager.insertBeforeLast = false;
                }
                this.manager.unreadCount = 0;
                // Always reschedules itself, so once started this tick keeps running until its
                // messages are removed from the handler.
                this.manager.handler.sendEmptyMessageDelayed(1, this.manager.tickIntervalMs);
                break;
            default:
                break;
        }
    }
}
