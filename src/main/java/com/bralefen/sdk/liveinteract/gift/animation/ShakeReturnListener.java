package com.bralefen.sdk.liveinteract.gift.animation;

import android.animation.Animator;
import android.view.View;

import com.bralefen.sdk.liveinteract.gift.animation.util.SimpleAnimatorListener;

/**
 * Shows the leaving car while it crosses and hides it when it is gone.
 */
class ShakeReturnListener extends SimpleAnimatorListener {
    final CarAnimationView owner;

    ShakeReturnListener(CarAnimationView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        owner.carOutView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.carOutView.setVisibility(View.INVISIBLE);
    }
}
