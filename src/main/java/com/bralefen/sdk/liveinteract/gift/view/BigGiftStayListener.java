package com.bralefen.sdk.liveinteract.gift.view;

import android.animation.ValueAnimator;

/**
 * While the big gift stays in the middle: tells the pause listener once that the room's other
 * animations may pause.
 */
class BigGiftStayListener implements ValueAnimator.AnimatorUpdateListener {
    final BigGiftAnimView view;
    private boolean told = false;

    BigGiftStayListener(BigGiftAnimView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (!told && view.pauseListener != null) {
            told = true;
            view.pauseListener.onBigGiftPause();
        }
    }
}
