/*
 * Makes the owner's entering car view visible as its animation starts, so the car stays hidden
 * until then.
 */
package com.bralefen.sdk.liveinteract.gift.animation;

import android.animation.Animator;
import android.view.View;

import com.bralefen.sdk.liveinteract.gift.animation.util.SimpleAnimatorListener;

/**
 * Shows the car as it starts to drive in.
 */
class CarEnterListener extends SimpleAnimatorListener {
    final CarAnimationView owner;

    CarEnterListener(CarAnimationView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        owner.carInView.setVisibility(View.VISIBLE);
    }
}
