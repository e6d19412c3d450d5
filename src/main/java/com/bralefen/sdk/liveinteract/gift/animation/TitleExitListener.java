/*
 * Hides the car show's title when its exit animation ends. Nothing is done when the owner has no
 * title view.
 */
package com.bralefen.sdk.liveinteract.gift.animation;

import android.animation.Animator;
import android.view.View;

import com.bralefen.sdk.liveinteract.gift.animation.util.SimpleAnimatorListener;

/**
 * Hides the title once it has gone out.
 */
class TitleExitListener extends SimpleAnimatorListener {
    final CarAnimationView owner;

    TitleExitListener(CarAnimationView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (owner.titleView != null) {
            owner.titleView.setVisibility(View.INVISIBLE);
        }
    }
}
