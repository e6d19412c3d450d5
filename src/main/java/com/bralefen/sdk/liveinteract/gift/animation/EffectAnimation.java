/*
 * Abstract base for one full-screen gift effect. It holds the effect type, screen scale, container
 * size, title view and running AnimatorSet. Subclasses build their views in start and run them in
 * play. Before calling play, EffectGiftView creates the effect with start, then sets its callback,
 * pause listener and title.
 */
package com.bralefen.sdk.liveinteract.gift.animation;

import android.animation.AnimatorSet;
import android.content.Context;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.liveinteract.gift.listener.AnimPauseListener;
import com.bralefen.sdk.liveinteract.gift.listener.GiftAnimCallback;

public abstract class EffectAnimation {
    private final EffectGiftView.EffectType effectType;
    protected final float scale;
    protected final int viewWidth;
    protected final int viewHeight;

    protected boolean running = false;
    protected float titleWidth;
    protected float titleMarginTop = 220;

    protected TextView titleView;
    protected AnimatorSet animatorSet;

    protected GiftAnimCallback dataCallback;
    protected AnimPauseListener pauseListener;

    /**
     * The title's top offset comes from a dimension resource and replaces the field's initial 220.
     */
    public EffectAnimation(EffectGiftView.EffectType effectType, float scale, int viewWidth, int viewHeight) {
        this.effectType = effectType;
        this.scale = scale;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;

        titleMarginTop = AppConfig.getAppContext().getResources()
                .getDimensionPixelSize(R.dimen.live_interact_effect_title_margin_top);
    }

    public EffectGiftView.EffectType getEffectType() {
        return effectType;
    }

    /**
     * Does nothing when the view has no layout params yet; the cast requires RelativeLayout
     * params.
     */
    protected void setViewSize(View view, int width, int height) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = width;
            layoutParams.height = height;
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * Failures are printed, and titleView keeps its previous value, which stays null if the lookup
     * never succeeded.
     */
    protected void findTitleView(View view) {
        try {
            titleView = (TextView) view.findViewById(R.id.effect_gift_title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * titleWidth is the measured text plus padding, for example 300 px of text plus 40 px of
     * padding gives 340. The title is placed at x = viewWidth, the container's right edge. Nothing
     * happens if titleView was never found.
     */
    public void setTitle(String title, float titlePadding) {
        if (titleView != null) {
            titleView.setText(title);
            TextPaint textPaint = titleView.getPaint();
            if (textPaint != null) {
                titleWidth = textPaint.measureText(title) + titlePadding;

                titleView.setX(viewWidth);
                titleView.setY(titleMarginTop);
            }
        }
    }

    public void setDataCallback(GiftAnimCallback callback) {
        dataCallback = callback;
    }

    /**
     * Does nothing if no animator set has been built yet.
     */
    public void cancelAnimation() {
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    public void setPauseListener(AnimPauseListener listener) {
        pauseListener = listener;
    }

    public abstract void start(Context context, ViewGroup parent);

    public abstract void play();
}
