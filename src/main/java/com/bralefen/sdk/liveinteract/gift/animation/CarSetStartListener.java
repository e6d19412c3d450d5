package com.bralefen.sdk.liveinteract.gift.animation;

import android.animation.Animator;
import android.view.View;

import com.bralefen.sdk.liveinteract.gift.animation.util.SimpleAnimatorListener;

/**
 * At the start of the car show: only the title is about to show; the car views wait their turn.
 */
class CarSetStartListener extends SimpleAnimatorListener {
    final CarAnimationView owner;

    CarSetStartListener(CarAnimationView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        owner.carInView.setVisibility(View.INVISIBLE);
        owner.carOutView.setVisibility(View.INVISIBLE);
        if (owner.titleView != null) {
            owner.titleView.setVisibility(View.VISIBLE);
        }
    }
}
