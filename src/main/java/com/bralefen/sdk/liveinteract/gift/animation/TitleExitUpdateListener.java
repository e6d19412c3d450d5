/*
 * Sets the owner's title x to each animated Float value, the same as the entering listener. Only
 * the values the exit animator runs between differ.
 */
package com.bralefen.sdk.liveinteract.gift.animation;

import android.animation.ValueAnimator;

/**
 * Moves the car show's title out over the left edge.
 */
class TitleExitUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CarAnimationView owner;

    TitleExitUpdateListener(CarAnimationView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (owner.titleView != null) {
            owner.titleView.setX((Float) animation.getAnimatedValue());
        }
    }
}
