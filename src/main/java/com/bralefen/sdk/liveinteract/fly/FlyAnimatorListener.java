/*
 * Keeps a fly item's running flag in step with its animation and passes the start and end on to
 * the item's fly listener, if one is set.
 */
package com.bralefen.sdk.liveinteract.fly;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * A fly item's run: started, and over (the item becomes free for the next message).
 */
class FlyAnimatorListener extends AnimatorListenerAdapter {
    final FlyItemView item;

    FlyAnimatorListener(FlyItemView item) {
        this.item = item;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        item.running = true;
        if (item.flyListener != null) {
            item.flyListener.onFlyStart(item);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The item is marked idle and hidden before the listener runs, so a listener that starts
        // the next message finds the item free.
        item.running = false;
        item.setVisibility(FlyItemView.INVISIBLE);
        if (item.flyListener != null) {
            item.flyListener.onFlyEnd(item);
        }
    }
}
