/*
 * Template for one-shot gift effects. start inflates the subclass layout into the parent, passes
 * the root to findTitleView, collects the effect pictures and hides them. play builds a fresh
 * sequence each time: title in, the subclass motion, then title out. Everything is shown when the
 * sequence starts and hidden when it ends. The running flag blocks a second play while one is on;
 * the end callback clears the flag and tells the data callback the effect is done. start must come
 * before play, or effectViews is still empty.
 */
package com.bralefen.sdk.liveinteract.gift.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bralefen.sdk.liveinteract.gift.animation.util.SimpleAnimatorListener;

/**
 * An effect that shows its title (coming in from the right, leaving over the left edge) around
 * one motion of its own pictures; subclasses give the layout, find their views and build the
 * motion.
 */
abstract class SimpleEffectAnimation extends EffectAnimation {
    /**
     * Stays empty until start, so hiding or showing before then touches only the title.
     */
    private View[] effectViews = new View[0];

    SimpleEffectAnimation(EffectGiftView.EffectType effectType, float scale, int viewWidth, int viewHeight) {
        super(effectType, scale, viewWidth, viewHeight);
    }

    abstract int layoutId();

    /**
     * Finds (and sizes) the effect's pictures in the container; they are hidden between plays.
     */
    abstract View[] findViews(View container);

    abstract Animator buildMotion();

    @Override
    public void start(Context context, ViewGroup parent) {
        // With a parent given, inflate attaches the layout and returns the parent, so the views
        // are searched through the whole parent.
        View root = View.inflate(context, layoutId(), parent);
        findTitleView(root);
        effectViews = findViews(root);
        setEffectVisible(View.INVISIBLE);
    }

    private void setEffectVisible(int visibility) {
        for (View v : effectViews) {
            v.setVisibility(visibility);
        }
        if (titleView != null) {
            titleView.setVisibility(visibility);
        }
    }

    @Override
    public void play() {
        // Repeat calls are ignored while playing; only the end callback clears the flag.
        if (running) {
            return;
        }
        running = true;
        // The title stops centred and then leaves to -titleWidth, fully past the left edge; for
        // example, width 1080 and title width 400 give x 340.
        float centerX = (viewWidth - titleWidth) / 2f;
        ValueAnimator titleIn = titleAnimator(viewWidth, centerX);
        ValueAnimator titleOut = titleAnimator(centerX, -titleWidth);
        Animator motion = buildMotion();

        animatorSet = new AnimatorSet();
        // The motion sits between the two 300 ms title moves, so a 3000 ms motion makes 3600 ms in
        // all.
        animatorSet.play(titleIn).before(motion);
        animatorSet.play(titleOut).after(motion);
        animatorSet.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                setEffectVisible(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Cancelling an AnimatorSet also ends here, so running is reset and the callback
                // fires either way.
                running = false;
                setEffectVisible(View.INVISIBLE);
                if (dataCallback != null) {
                    dataCallback.onAnimFinished();
                }
            }
        });
        animatorSet.start();
    }

    private ValueAnimator titleAnimator(float fromX, float toX) {
        ValueAnimator animator = ValueAnimator.ofFloat(fromX, toX);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (titleView != null) {
                    // ValueAnimator.ofFloat yields boxed Float values, hence the cast.
                    titleView.setX((Float) animation.getAnimatedValue());
                }
            }
        });
        return animator;
    }
}
