/*
 * On each frame of the shake animator, applies the animated float array to the shake container:
 * slot 0 as a uniform scale, and slots 1 and 2 as offsets from baseX and restY. It also steps the
 * wheel drawable's level.
 */
package com.bralefen.sdk.liveinteract.gift.animation;

import android.animation.ValueAnimator;
import android.util.Log;

/**
 * 1. 抖动
 * 2. 根据抖动进度改变车轮子的 level
 */
class CarShakeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CarAnimationView owner;

    CarShakeUpdateListener(CarAnimationView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float[] pos = (float[]) animation.getAnimatedValue();
        owner.shakeContainer.setScaleX(pos[0]);
        owner.shakeContainer.setScaleY(pos[0]);
        owner.shakeContainer.setX(owner.baseX + pos[1]);
        owner.shakeContainer.setY(owner.restY + pos[2]);

        // 动画进度每前进 10% 更新一次轮子的 level
        final int period = (int) (animation.getAnimatedFraction() * 1000 / 100);
        // The interpolated fraction makes period run from 0 to 10 and level cycle 0, 3, 6; e.g.
        // fraction 0.45 gives period 4 and level 3, and 1.0 gives period 10 and level 3.
        final int level = period * 3 % 9;
        owner.wheelDrawable.setLevel(level);
        Log.d("dev-car", "period:" + period + ", level:" + level);
    }
}
