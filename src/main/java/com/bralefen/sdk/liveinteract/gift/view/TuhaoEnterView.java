/*
 * Queues entering viewers from chats and plays them one at a time. showEnter adds to the queue and
 * calls playNext, which starts a banner only when current is null and the view is shown. The end
 * of each banner clears current and calls playNext again. The click handler passes current to the
 * listener, so a tap between banners does nothing. setShown pauses and resumes the chain, and
 * release empties it.
 */
package com.bralefen.sdk.liveinteract.gift.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.imchat.push.bean.ChatBean;
import com.bralefen.sdk.liveinteract.gift.animation.util.SimpleAnimatorListener;
import com.makeramen.roundedimageview4hj.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.LinkedList;

/**
 * The entrance of a big spender: a banner with the viewer's avatar and name slides in from the
 * right, stays, and slides out; a tap on it opens the viewer's card through the listener.
 */
public class TuhaoEnterView extends RelativeLayout {

    public interface OnUserClickListener {
        void onUserClick(AuthorBean authorBean);
    }

    private View container;
    private RoundedImageView avatarView;
    private TextView textView;
    /**
     * Viewers waiting to be shown, played first in, first out.
     */
    private final LinkedList<AuthorBean> entries = new LinkedList<AuthorBean>();
    /**
     * Set while a banner plays; it serves both as the busy flag and as the viewer a tap reports.
     */
    private AuthorBean current;
    private AnimatorSet animatorSet;
    private OnUserClickListener clickListener;
    private boolean shown = true;

    public TuhaoEnterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.live_interact_tuhao_enter, this);
        container = findViewById(R.id.layout_content);
        avatarView = (RoundedImageView) findViewById(R.id.user_icon);
        textView = (TextView) findViewById(R.id.enter_text);
        container.setVisibility(INVISIBLE);
        container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null && current != null) {
                    clickListener.onUserClick(current);
                }
            }
        });
    }

    public void setTuhaoClickListener(OnUserClickListener listener) {
        clickListener = listener;
    }

    public void showEnter(ChatBean chat) {
        // Chats with no anchorBean carry no viewer to show and are dropped.
        if (chat == null || chat.anchorBean == null) {
            return;
        }
        entries.add(chat.anchorBean);
        playNext();
    }

    private void playNext() {
        if (current != null || !shown || entries.isEmpty()) {
            return;
        }
        current = entries.poll();
        ImageLoader.getInstance().displayImage(current.avatar, avatarView);
        textView.setText(current.getVerifiedName() + " 进入直播间");
        container.setVisibility(VISIBLE);
        float width = getResources().getDisplayMetrics().widthPixels;
        ObjectAnimator in = ObjectAnimator.ofFloat(container, "translationX", width, 0f).setDuration(500);
        // A move from 0 to 0 only spends 2000 ms, giving a still pause between the two slides in
        // one sequence; the whole banner takes 3000 ms.
        ObjectAnimator stay = ObjectAnimator.ofFloat(container, "translationX", 0f, 0f).setDuration(2000);
        ObjectAnimator out = ObjectAnimator.ofFloat(container, "translationX", 0f, -width).setDuration(500);
        animatorSet = new AnimatorSet();
        animatorSet.playSequentially(in, stay, out);
        animatorSet.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                container.setVisibility(INVISIBLE);
                current = null;
                playNext();
            }
        });
        animatorSet.start();
    }

    public void setShown(boolean show) {
        // Hiding lets a playing banner finish; later ones wait until the view is shown again.
        shown = show;
        setVisibility(show ? VISIBLE : GONE);
        if (show) {
            playNext();
        }
    }

    public void release() {
        // Emptied before the cancel, whose onAnimationEnd calls playNext, so nothing new starts.
        entries.clear();
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }
}
