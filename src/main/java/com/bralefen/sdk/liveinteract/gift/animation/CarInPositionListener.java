/*
 * Update listener that reads the animator's float array on each frame and moves the owner's
 * carInView to x = slot 0 and y = slot 1. The animator's values must be float arrays with at least
 * two slots.
 */
package com.bralefen.sdk.liveinteract.gift.animation;

import android.animation.ValueAnimator;

/**
 * 1. 根据 ofObject 产生的结果更新 车进入的位置
 */
class CarInPositionListener implements ValueAnimator.AnimatorUpdateListener {
    final XiongcheAnimationView owner;

    CarInPositionListener(XiongcheAnimationView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float[] pos = (float[]) animation.getAnimatedValue();
        owner.carInView.setX(pos[0]);
        owner.carInView.setY(pos[1]);
    }
}
