/*
 * Listener for the car-in animator of a XiongcheAnimationView. It makes carInView visible when the
 * animator starts and swaps carOutView's background to the xiongche out drawable when it ends.
 */
package com.bralefen.sdk.liveinteract.gift.animation;

import android.animation.Animator;
import android.view.View;

import com.bralefen.sdk.base.R;

/**
 * 1. 动画开始时，设置车可见
 * 2. 动画结束时，更换车出场视图的背景
 */

class CarInAnimatorListener extends com.bralefen.sdk.liveinteract.gift.animation.util.SimpleAnimatorListener {
    final XiongcheAnimationView owner;

    CarInAnimatorListener(XiongcheAnimationView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        owner.carInView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.carOutView.setBackgroundResource(R.drawable.live_interact_xiongche_out);
    }
}
