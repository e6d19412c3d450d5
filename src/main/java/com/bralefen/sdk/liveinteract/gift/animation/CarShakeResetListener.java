/*
 * When the shake animator ends, hides the shake container and puts it back at scale 1 at (baseX,
 * restY). That is the point CarShakeUpdateListener offsets from, so later stages begin from the
 * rest position. The start callback does nothing.
 */
package com.bralefen.sdk.liveinteract.gift.animation;

import android.animation.Animator;
import android.view.View;

/**
 * 1. 抖动动画结束时， 恢复初始位置
 */

class CarShakeResetListener extends com.bralefen.sdk.liveinteract.gift.animation.util.SimpleAnimatorListener {
    final CarAnimationView owner;

    CarShakeResetListener(CarAnimationView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.shakeContainer.setVisibility(View.INVISIBLE);
        owner.shakeContainer.setScaleX(1);
        owner.shakeContainer.setScaleY(1);
        owner.shakeContainer.setX(owner.baseX);
        owner.shakeContainer.setY(owner.restY);
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }
}
