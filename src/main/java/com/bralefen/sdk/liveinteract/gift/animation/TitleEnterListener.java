/*
 * Makes the car show's title visible as its entering animation starts. The owner may have no title
 * view, so it is null-checked.
 */
package com.bralefen.sdk.liveinteract.gift.animation;

import android.animation.Animator;
import android.view.View;

import com.bralefen.sdk.liveinteract.gift.animation.util.SimpleAnimatorListener;

/**
 * Shows the title when it starts to come in.
 */
class TitleEnterListener extends SimpleAnimatorListener {
    final CarAnimationView owner;

    TitleEnterListener(CarAnimationView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (owner.titleView != null) {
            owner.titleView.setVisibility(View.VISIBLE);
        }
    }
}
