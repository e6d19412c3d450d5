package com.bralefen.sdk.liveinteract.gift.animation;

import android.animation.Animator;
import android.view.View;

import com.bralefen.sdk.liveinteract.gift.animation.util.SimpleAnimatorListener;

/**
 * When the wheels start to turn the parked car (body and wheels) replaces the car that drove in.
 */
class WheelListener extends SimpleAnimatorListener {
    final CarAnimationView owner;

    WheelListener(CarAnimationView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        owner.carInView.setVisibility(View.INVISIBLE);
        owner.shakeContainer.setX(owner.baseX);
        owner.shakeContainer.setY(owner.restY);
        owner.shakeContainer.setVisibility(View.VISIBLE);
    }
}
