package com.bralefen.sdk.liveinteract.gift.animation;

import android.animation.ValueAnimator;

/**
 * Drives the leaving car across: the animated value is its x and y.
 */
class ShakeReturnUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CarAnimationView owner;

    ShakeReturnUpdateListener(CarAnimationView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float[] pos = (float[]) animation.getAnimatedValue();
        owner.carOutView.setX(pos[0]);
        owner.carOutView.setY(pos[1]);
    }
}
