package com.bralefen.sdk.liveinteract.fly;

import android.animation.ValueAnimator;

/**
 * Moves a fly item to the animated x; the item stays hidden for its delay (ms) first.
 */
class FlyUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final FlyItemView item;
    final int delay;

    FlyUpdateListener(FlyItemView item, int delay) {
        this.item = item;
        this.delay = delay;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Object value = animation.getAnimatedValue();
        item.setTranslationX(((Number) value).floatValue());
        item.setAlpha(animation.getCurrentPlayTime() < delay ? 0f : 1f);
    }
}
