/*
 * Container that plays one gift effect at a time. The current EffectAnimation is reused while the
 * type stays the same; a new type clears the children and builds a replacement. Playing waits for
 * layout. If onLayout has not run since the effect was created, a delayed message is posted,
 * retried a bounded number of times, and then play is called.
 */
package com.bralefen.sdk.liveinteract.gift.animation;

import android.content.Context;
import android.content.res.Resources;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.hjbase.utils.IHandler;
import com.bralefen.sdk.hjbase.utils.WeakHandler;
import com.bralefen.sdk.liveinteract.gift.listener.AnimPauseListener;
import com.bralefen.sdk.liveinteract.gift.listener.GiftAnimCallback;

public class EffectGiftView extends RelativeLayout implements IHandler {
    /**
     * Both delays are in milliseconds: one before the first start attempt, then one between
     * retries.
     */
    private final static int EFFECT_ANIM_START_DELAY = 200;
    private final static int EFFECT_ANIM_START_RETRY_DELAY = 100;
    private final static int MSG_START_EFFECT = 100;

    private final WeakHandler handler;
    private float scale;
    private float titlePadding;
    private EffectAnimation currentAnimation;
    private boolean layoutDone = false;

    /**
     * The -1 marks the size as not yet captured; it is read from the view once a call sees a
     * positive width.
     */
    private int viewWidth = -1;
    private int viewHeight;

    // 布局未完成时重试启动动画的次数
    private int retryCount = 0;

    public EffectGiftView(Context context) {
        this(context, null);
    }

    public EffectGiftView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EffectGiftView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        handler = new WeakHandler(this);

        initDimens(context);
    }

    private void initDimens(Context context) {
        Resources res = context.getResources();
        // Scale is the screen width over a 750-unit design width; on a 1080-pixel-wide screen it
        // is 1.44.
        scale = res.getDisplayMetrics().widthPixels / 750.0f;

        titlePadding = context.getResources().getDimensionPixelSize(R.dimen.live_interact_effect_title_total_padding);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        Log.d("effect-anim", "onLayout, changed:" + changed + ", r:" + r + ", b:" + b);
        layoutDone = true;
    }

    public void playEffect(EffectType effectType, GiftAnimCallback callback, AnimPauseListener listener, String title) {
        if (effectType == null) {
            return;
        }
        // View的尺寸在onLayout方法执行完后决定
        if (viewWidth <= 0) {
            viewWidth = getWidth();
            viewHeight = getHeight();
        }

        if (currentAnimation != null) {
            // A matching type reuses the existing object, along with the views and size it was
            // built with.
            if (effectType != currentAnimation.getEffectType()) {
                removeAllViews();
                currentAnimation = createAnimation(effectType);
            }
        } else {
            currentAnimation = createAnimation(effectType);
        }
        if (currentAnimation != null) {
            currentAnimation.setDataCallback(callback);
            currentAnimation.setPauseListener(listener);
            currentAnimation.setTitle(title, titlePadding);

            // Each play request gets a fresh retry budget.
            retryCount = 0;
            Log.d("effect-anim", "startAnim, mIsLayout:" + layoutDone);
            if (layoutDone) {
                currentAnimation.play();
            } else {
                // createAnimation has just cleared layoutDone, so a freshly built effect always
                // waits for this message.
                handler.sendEmptyMessageDelayed(MSG_START_EFFECT, EFFECT_ANIM_START_DELAY);
            }
        }
    }

    /**
     * The new effect is started with this view as its parent, and layoutDone is cleared so play
     * waits for the next onLayout.
     */
    private EffectAnimation createAnimation(EffectType effectType) {
        EffectAnimation anim = null;
        switch (effectType) {
            case CAR:
                anim = new CarAnimationView(scale, viewWidth, viewHeight);
                break;
            case FLOWER:
                anim = new FlowerAnimationView(scale, viewWidth, viewHeight);
                break;
            case PLANE:
                anim = new PlaneAnimationView(scale, viewWidth, viewHeight);
                break;
            case XIONGCHE:
                anim = new XiongcheAnimationView(scale, viewWidth, viewHeight);
                break;
            case TUHAO:
                anim = new TuhaoAnimationView(scale, viewWidth, viewHeight);
                break;
            case BJD:
                anim = new BjdAnimationView(scale, viewWidth, viewHeight);
                break;
        }

        layoutDone = false;
        setVisibility(View.VISIBLE);
        anim.start(getContext(), this);
        return anim;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_START_EFFECT:
                Log.d("effect-anim", "handleMessage, mIsLayout:" + layoutDone + ", mRetryCount:" + retryCount);
                if (layoutDone) {
                    currentAnimation.play();
                } else {
                    // With the counter running from 0 to 5, there are six retries. After the
                    // initial 200 ms wait that is at most 600 ms more; then the effect is not
                    // played.
                    if (retryCount <= 5) {
                        retryCount++;
                        handler.sendEmptyMessageDelayed(MSG_START_EFFECT, EFFECT_ANIM_START_RETRY_DELAY);
                    }
                }
                break;
        }
    }

    @Override
    public void clearAnimation() {
        super.clearAnimation();
        if (currentAnimation != null) {
            currentAnimation.cancelAnimation();
        }
    }

    /**
     * Each constant maps to one EffectAnimation subclass in createAnimation.
     */
    public enum EffectType {
        PLANE,
        CAR,
        FLOWER,
        XIONGCHE,
        TUHAO,
        BJD,
    }
}
