package com.bralefen.sdk.liveinteract.gift.animation;

import android.animation.ValueAnimator;

/**
 * Turns the wheels: the animated value is the wheel picture's level.
 */
class WheelUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CarAnimationView owner;

    WheelUpdateListener(CarAnimationView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        owner.wheelDrawable.setLevel((Integer) animation.getAnimatedValue());
    }
}
