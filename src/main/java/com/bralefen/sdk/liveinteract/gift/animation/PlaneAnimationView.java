/*
 * Plane effect. The plane (300x160, times the scale) and its trail (200x60) cross from the right
 * edge to off the left edge while climbing from 60% to 10% of the height, both over 3000 ms.
 * findViews only sets sizes; every position comes from the animators.
 */
package com.bralefen.sdk.liveinteract.gift.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

import com.bralefen.sdk.base.R;

/**
 * The plane: it flies in low from the right and climbs out over the top left, its trail behind.
 */
class PlaneAnimationView extends SimpleEffectAnimation {
    private View plane;
    private View trail;

    PlaneAnimationView(float scale, int viewWidth, int viewHeight) {
        super(EffectGiftView.EffectType.PLANE, scale, viewWidth, viewHeight);
    }

    @Override
    int layoutId() {
        return R.layout.live_interact_plane_anim_view;
    }

    @Override
    View[] findViews(View container) {
        plane = container.findViewById(R.id.plane_1);
        trail = container.findViewById(R.id.plane_2);
        setViewSize(plane, (int) (300 * scale), (int) (160 * scale));
        setViewSize(trail, (int) (200 * scale), (int) (60 * scale));
        return new View[]{plane, trail};
    }

    @Override
    Animator buildMotion() {
        // For example, a height of 1920 climbs from y 1152 to y 192.
        float fromY = viewHeight * 0.6f;
        float toY = viewHeight * 0.1f;
        Animator planeFlight = ObjectAnimator.ofPropertyValuesHolder(plane,
                PropertyValuesHolder.ofFloat("x", viewWidth, -300 * scale),
                PropertyValuesHolder.ofFloat("y", fromY, toY));
        // The trail starts 300*scale further right and 100*scale lower than the plane, so it
        // follows behind and below it. Each ends just past the left edge by its own width.
        Animator trailFlight = ObjectAnimator.ofPropertyValuesHolder(trail,
                PropertyValuesHolder.ofFloat("x", viewWidth + 300 * scale, -200 * scale),
                PropertyValuesHolder.ofFloat("y", fromY + 100 * scale, toY + 100 * scale));
        AnimatorSet set = new AnimatorSet();
        set.playTogether(planeFlight, trailFlight);
        // The set's duration applies to both child animators.
        set.setDuration(3000);
        return set;
    }
}
