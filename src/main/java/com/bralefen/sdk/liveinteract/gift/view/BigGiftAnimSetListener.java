package com.bralefen.sdk.liveinteract.gift.view;

import android.animation.Animator;

import com.bralefen.sdk.liveinteract.gift.animation.util.SimpleAnimatorListener;

/**
 * At the end of the big gift's flight: hides the view and lets the next big gift come.
 */
class BigGiftAnimSetListener extends SimpleAnimatorListener {
    final BigGiftAnimView view;

    BigGiftAnimSetListener(BigGiftAnimView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setVisibility(android.view.View.INVISIBLE);
        view.onAnimFinished();
    }
}
