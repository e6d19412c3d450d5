package com.bralefen.sdk.liveinteract.gift.animation;

import android.animation.Animator;
import android.view.View;

import com.bralefen.sdk.liveinteract.gift.animation.util.SimpleAnimatorListener;

/**
 * At the end (or cancel) of the car show: hides its views and tells the owner the show is over.
 */
class CarSetEndListener extends SimpleAnimatorListener {
    final CarAnimationView owner;

    CarSetEndListener(CarAnimationView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.running = false;
        owner.carInView.setVisibility(View.INVISIBLE);
        owner.carOutView.setVisibility(View.INVISIBLE);
        owner.shakeContainer.setVisibility(View.INVISIBLE);
        if (owner.titleView != null) {
            owner.titleView.setVisibility(View.INVISIBLE);
        }
        if (owner.dataCallback != null) {
            owner.dataCallback.onAnimFinished();
        }
    }
}
