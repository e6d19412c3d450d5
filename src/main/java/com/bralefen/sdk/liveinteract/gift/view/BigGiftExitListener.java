package com.bralefen.sdk.liveinteract.gift.view;

import android.animation.ValueAnimator;

/**
 * Moves and shrinks the big gift along its way out: the animated value is x, y and scale.
 */
class BigGiftExitListener implements ValueAnimator.AnimatorUpdateListener {
    final BigGiftAnimView view;

    BigGiftExitListener(BigGiftAnimView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float[] value = (float[]) animation.getAnimatedValue();
        view.setX(value[0]);
        view.setY(value[1]);
        view.setScaleX(value[2]);
        view.setScaleY(value[2]);
    }
}
