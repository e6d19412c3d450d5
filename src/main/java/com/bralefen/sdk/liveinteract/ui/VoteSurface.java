/*
 * Animates likes as hearts floating up inside a frame. Each addHeart places an ImageView at the
 * bottom centre and runs a rise, a sideways drift and a fade together, then removes the view, so
 * only hearts in flight remain as children.
 */
package com.bralefen.sdk.liveinteract.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Random;

/**
 * The likes area: each heart added rises from the bottom, drifting sideways, and fades out.
 */
public class VoteSurface extends FrameLayout {
    private static final int DURATION = 2500;
    private final Random random = new Random();
    /**
     * Counts every heart ever added, not only the ones on screen.
     */
    private int heartCount;

    public VoteSurface(Context context) {
        super(context);
    }

    /** Hearts drawn so far. */
    public int getHeartCount() {
        return heartCount;
    }

    public void addHeart(int drawableRes) {
        heartCount++;
        final ImageView heart = new ImageView(getContext());
        heart.setImageResource(drawableRes);
        int size = (int) (28 * getResources().getDisplayMetrics().density);
        LayoutParams lp = new LayoutParams(size, size, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        addView(heart, lp);
        // Negative to move up, by the view's height or 200dp if larger, less one heart. At density
        // 2 (size 56 px) in a 300 px view this is -400 + 56 = -344 px.
        float rise = -Math.max(getHeight(), (int) (200 * getResources().getDisplayMetrics().density)) + size;
        // Uniform in [-size, size), up to one heart width to either side.
        float drift = (random.nextFloat() - 0.5f) * size * 2;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(heart, "translationY", 0, rise),
                ObjectAnimator.ofFloat(heart, "translationX", 0, drift),
                ObjectAnimator.ofFloat(heart, "alpha", 1f, 0f));
        set.setDuration(DURATION);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(heart);
            }
        });
        set.start();
    }
}
