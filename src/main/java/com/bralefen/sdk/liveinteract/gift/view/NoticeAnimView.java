/*
 * Queues world-gift chats and plays them one at a time as a banner crossing the screen. showNotice
 * adds to the queue and calls playNext, which starts a crossing only when none is running and the
 * view is shown. The end of each crossing calls playNext again, so the queue drains by itself.
 * setNoticeShown pauses and resumes that chain, and release empties it.
 */
package com.bralefen.sdk.liveinteract.gift.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.imchat.push.bean.ChatBean;
import com.bralefen.sdk.liveinteract.gift.GiftImageOptions;
import com.bralefen.sdk.liveinteract.gift.animation.util.SimpleAnimatorListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.LinkedList;

/**
 * The banner that crosses the top of the room for a world gift ("A 送给 B 一个 X"), one notice
 * after the other; the user's own notices go first.
 */
public class NoticeAnimView extends RelativeLayout {
    /**
     * Milliseconds one crossing takes.
     */
    private static final long CROSS_TIME = 6000;

    private View container;
    private ImageView giftIcon;
    private TextView titleView;
    private final LinkedList<ChatBean> notices = new LinkedList<ChatBean>();
    private ObjectAnimator animator;
    /**
     * True while a banner crosses; it keeps a second notice from starting over the first.
     */
    private boolean running = false;
    private boolean shown = true;

    public NoticeAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.live_interact_notice_anim_view, this);
        container = findViewById(R.id.notice_container);
        giftIcon = (ImageView) findViewById(R.id.notice_gift_icon);
        titleView = (TextView) findViewById(R.id.notice_gift_title);
        container.setVisibility(INVISIBLE);
    }

    public void showNotice(ChatBean chat, boolean self) {
        // Notices missing a sender, receiver or gift are dropped here, since playNext reads all
        // three.
        if (chat == null || chat.sender == null || chat.receiver == null || chat.giftInfo == null) {
            return;
        }
        if (self) {
            // A user's own notice goes ahead of all waiting ones but does not stop the one already
            // crossing.
            notices.addFirst(chat);
        } else {
            notices.add(chat);
        }
        playNext();
    }

    private void playNext() {
        if (running || !shown || notices.isEmpty()) {
            return;
        }
        ChatBean chat = notices.poll();
        running = true;
        titleView.setText(chat.sender.getVerifiedName() + " 送给 " + chat.receiver.getVerifiedName()
                + " 一个" + chat.giftInfo.giftname);
        ImageLoader.getInstance().displayImage(chat.giftInfo.icon, giftIcon, GiftImageOptions.displayOptions);
        container.setVisibility(VISIBLE);
        float width = getResources().getDisplayMetrics().widthPixels;
        // Moves from one screen width right of its place to one width left, so with the linear
        // interpolator it covers two widths at constant speed, e.g. 2160 px in 6000 ms on a 1080
        // px wide screen.
        animator = ObjectAnimator.ofFloat(container, "translationX", width, -width);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(CROSS_TIME);
        animator.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                container.setVisibility(INVISIBLE);
                running = false;
                playNext();
            }
        });
        animator.start();
    }

    /**
     * Hidden notices wait; shown again, the queue goes on.
     */
    public void setNoticeShown(boolean show) {
        // Hiding does not stop a crossing in progress; when it ends, playNext sees shown is false
        // and the rest wait.
        shown = show;
        setVisibility(show ? VISIBLE : GONE);
        if (show) {
            playNext();
        }
    }

    public void release() {
        // The queue is emptied before the cancel because the cancel also fires onAnimationEnd,
        // whose playNext then finds nothing to start.
        notices.clear();
        if (animator != null) {
            animator.cancel();
        }
    }
}
