package com.bralefen.sdk.liveinteract.gift.animation;

import android.animation.ValueAnimator;

/**
 * Drives the car in: the animated value is its scale, x and y (index 3, a tilt, is not used).
 */
class CarEnterUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CarAnimationView owner;

    CarEnterUpdateListener(CarAnimationView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float[] value = (float[]) animation.getAnimatedValue();
        owner.carInView.setScaleX(value[0]);
        owner.carInView.setScaleY(value[0]);
        owner.carInView.setX(value[1]);
        owner.carInView.setY(value[2]);
    }
}
