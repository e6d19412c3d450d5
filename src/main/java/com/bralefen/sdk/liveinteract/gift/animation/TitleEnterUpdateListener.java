/*
 * Writes each animated Float value to the owner's title x. The start and end x come from the
 * animator this listener is attached to, and a missing title is skipped.
 */
package com.bralefen.sdk.liveinteract.gift.animation;

import android.animation.ValueAnimator;

/**
 * Moves the car show's title in from the right edge.
 */
class TitleEnterUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CarAnimationView owner;

    TitleEnterUpdateListener(CarAnimationView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (owner.titleView != null) {
            owner.titleView.setX((Float) animation.getAnimatedValue());
        }
    }
}
