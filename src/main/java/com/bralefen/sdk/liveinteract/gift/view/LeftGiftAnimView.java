/*
 * Shows one gift run at a time as a sender banner on the left edge. A caller checks canShow, then
 * calls bindChat and startAnim. A new run is bound and slid in; a chat matching the run already
 * shown only updates its count, pops it again and restarts the stay timer. When no startAnim has
 * come for the stay time, exitRunnable fades the view out and onExitEnd frees it, then takes the
 * head of the shared pending list and plays it through bind and startAnim. clearAnim, also reached
 * through setAnimEnabled(false), drops the run without taking a queued one.
 */
package com.bralefen.sdk.liveinteract.gift.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.imchat.push.bean.ChatBean;
import com.bralefen.sdk.imchat.push.bean.GiftBean;
import com.bralefen.sdk.liveinteract.gift.GiftImageOptions;
import com.bralefen.sdk.liveinteract.gift.animation.util.SimpleAnimatorListener;
import com.bralefen.sdk.liveinteract.gift.bean.GiftQueueItem;
import com.bralefen.sdk.liveinteract.gift.listener.OnAnimItemClickListener;
import com.makeramen.roundedimageview4hj.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * A small gift on the left side of the room: slides in with the sender's avatar, name and the
 * gift, pops its combo count ("x 5") each time the run goes on, stays a while and fades out. When
 * it is free again it takes the next gift waiting in the list shared with the other left view.
 */
public class LeftGiftAnimView extends RelativeLayout {
    /**
     * Milliseconds the banner stays after the latest startAnim before the fade begins; each repeat
     * of the run posts the fade again, so a quick series of gifts keeps it up.
     */
    private static final long STAY_TIME = 3000;

    private RoundedImageView avatarView;
    private TextView nameView;
    private TextView giftView;
    private ImageView giftImage;
    private ImageView redPacketImage;
    private GiftMultiplyView multiplyView;

    /**
     * The waiting list handed in by setGiftInfo and shared with another view; here only onExitEnd
     * takes from it, and it does so under the list's lock.
     */
    private List<GiftQueueItem> pendingGifts;
    private OnAnimItemClickListener itemClickListener;
    /**
     * The run bound now. It can be set while showing is still false, between bind and startAnim,
     * and it is cleared when the view is freed.
     */
    private GiftQueueItem current;
    private boolean animEnabled = true;
    /**
     * True from the slide-in until the fade ends or clearAnim runs; canShow and bindChat use it to
     * tell a free view from a busy one.
     */
    private boolean showing = false;
    private ObjectAnimator enterAnimator;
    private ObjectAnimator exitAnimator;

    private final Runnable exitRunnable = new Runnable() {
        @Override
        public void run() {
            // Fades from full opacity to none over 300 ms; the view stays VISIBLE until onExitEnd
            // hides it.
            exitAnimator = ObjectAnimator.ofFloat(LeftGiftAnimView.this, "alpha", 1f, 0f);
            exitAnimator.setDuration(300);
            exitAnimator.addListener(new SimpleAnimatorListener() {
                private boolean canceled;

                @Override
                public void onAnimationCancel(Animator animation) {
                    // Android calls onAnimationEnd after onAnimationCancel too, so this flag is
                    // what tells a finished fade from a stopped one.
                    canceled = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // A canceled fade (the run went on, or the view was cleared) frees nothing.
                    if (!canceled) {
                        onExitEnd();
                    }
                }
            });
            exitAnimator.start();
        }
    };

    public LeftGiftAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.live_interact_left_anim_view, this);
        avatarView = (RoundedImageView) findViewById(R.id.left_anim_avatar);
        nameView = (TextView) findViewById(R.id.left_anim_username);
        giftView = (TextView) findViewById(R.id.left_anim_gift);
        giftImage = (ImageView) findViewById(R.id.left_anim_gift_image);
        redPacketImage = (ImageView) findViewById(R.id.left_anim_redpacket_image);
        multiplyView = (GiftMultiplyView) findViewById(R.id.left_anim_multi_view);
        avatarView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null && current != null) {
                    itemClickListener.onAvatarViewClick(v, current.sender);
                }
            }
        });
        // Starts hidden; startAnim makes it visible.
        setVisibility(INVISIBLE);
    }

    public void setGiftInfo(List<GiftQueueItem> pendingGifts) {
        this.pendingGifts = pendingGifts;
    }

    public void setOnAnimItemClickListener(OnAnimItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setAnimEnabled(boolean enabled) {
        animEnabled = enabled;
        // Turning it off drops the run on screen at once; turning it on shows nothing until the
        // next startAnim.
        if (!enabled) {
            clearAnim();
        }
    }

    /**
     * Free, or already showing the same run of the same sender's gift (its count then goes on).
     */
    public boolean canShow(ChatBean chat) {
        if (!animEnabled) {
            return false;
        }
        if (!showing) {
            return true;
        }
        // While busy, only a chat that isSameGift matches with the current run is accepted, so it
        // adds to the count instead of replacing the banner.
        return current != null && current.isSameGift(new GiftQueueItem(chat.sender, chat.giftInfo));
    }

    public void bindChat(ChatBean chat) {
        GiftQueueItem item = new GiftQueueItem(chat.sender, chat.giftInfo);
        // A repeat of the shown run keeps current and only takes the new repeat count. Anything
        // else, including a matching chat while the view is free, is bound as a new run.
        if (showing && current != null && current.isSameGift(item)) {
            current.updateRepeatNum(item.repeatNum);
        } else {
            bind(item);
        }
    }

    private void bind(GiftQueueItem item) {
        current = item;
        GiftBean gift = item.gift;
        ImageLoader.getInstance().displayImage(item.sender.avatar, avatarView);
        nameView.setText(item.sender.getVerifiedName());
        giftView.setText("送了一个" + gift.giftname);
        // Red packets show a fixed image in place of the gift's icon; the other image is set GONE
        // each time because the view is reused for every run.
        if (gift.isRedPacket()) {
            giftImage.setVisibility(GONE);
            redPacketImage.setVisibility(VISIBLE);
        } else {
            redPacketImage.setVisibility(GONE);
            giftImage.setVisibility(VISIBLE);
            ImageLoader.getInstance().displayImage(gift.icon, giftImage, GiftImageOptions.displayOptions);
        }
    }

    /**
     * Slides in when hidden; when already shown, only the count pops again and the stay starts
     * over.
     */
    public void startAnim() {
        if (current == null) {
            return;
        }
        // Dropping the posted fade and canceling one in progress keeps the view from hiding in the
        // middle of a repeat; the cancel sets that fade's flag, so it does not free the view.
        removeCallbacks(exitRunnable);
        if (exitAnimator != null) {
            exitAnimator.cancel();
        }
        // A canceled fade can leave the view partly transparent.
        setAlpha(1f);
        if (!showing) {
            showing = true;
            setVisibility(VISIBLE);
            // Slides in from its own width to the left of its place. Before the first layout
            // getWidth is 0, so half the screen width is used instead, e.g. -540 px on a 1080 px
            // wide screen.
            float from = -(getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels / 2f);
            enterAnimator = ObjectAnimator.ofFloat(this, "translationX", from, 0f);
            enterAnimator.setDuration(300);
            enterAnimator.start();
        }
        popCount();
        postDelayed(exitRunnable, STAY_TIME);
    }

    private void popCount() {
        // A count of 0 or less is shown as 1.
        multiplyView.setSize(Math.max(current.repeatNum, 1));
        // Shrinks the count from 1.8 times its size to normal about its center over 300 ms;
        // clearing first restarts a pop that is still running.
        ScaleAnimation pop = new ScaleAnimation(1.8f, 1f, 1.8f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pop.setDuration(300);
        multiplyView.clearAnimation();
        multiplyView.startAnimation(pop);
    }

    /**
     * Hidden and free again: a waiting gift, if any, is shown next.
     */
    private void onExitEnd() {
        showing = false;
        setVisibility(INVISIBLE);
        // The finished fade left alpha at 0; resetting it keeps the next run from showing
        // invisible.
        setAlpha(1f);
        current = null;
        GiftQueueItem next = null;
        // A disabled view leaves the queue alone. The check and remove(0) are done under the
        // list's lock so they act as one step against other code locking the same list, such as
        // the other left view.
        if (pendingGifts != null && animEnabled) {
            synchronized (pendingGifts) {
                if (!pendingGifts.isEmpty()) {
                    next = pendingGifts.remove(0);
                }
            }
        }
        // Chaining straight into startAnim shows queued gifts one after another with no caller
        // involved.
        if (next != null) {
            bind(next);
            startAnim();
        }
    }

    public void clearAnim() {
        // Canceling the fade here sets its flag, so onExitEnd does not run and no queued gift is
        // taken.
        removeCallbacks(exitRunnable);
        if (enterAnimator != null) {
            enterAnimator.cancel();
        }
        if (exitAnimator != null) {
            exitAnimator.cancel();
        }
        multiplyView.clearAnimation();
        showing = false;
        current = null;
        setAlpha(1f);
        setVisibility(INVISIBLE);
    }
}
