/*
 * Flower effect. The flower (400 square, times the scale) is centred, and the cupid (160 square)
 * is placed at 20% of the height. Three animators run together: the flower grows from scale 0 to 1
 * in 1000 ms, the cupid crosses from just off the left edge to past the right edge in 2500 ms, and
 * the flower fades out between 2000 and 2500 ms.
 */
package com.bralefen.sdk.liveinteract.gift.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

import com.bralefen.sdk.base.R;

/**
 * The flowers: a bunch grows in the middle while the cupid flies across, then it fades.
 */
class FlowerAnimationView extends SimpleEffectAnimation {
    private View flower;
    private View cupid;

    FlowerAnimationView(float scale, int viewWidth, int viewHeight) {
        super(EffectGiftView.EffectType.FLOWER, scale, viewWidth, viewHeight);
    }

    @Override
    int layoutId() {
        return R.layout.live_interact_flower_anim;
    }

    @Override
    View[] findViews(View container) {
        flower = container.findViewById(R.id.flower);
        cupid = container.findViewById(R.id.qiubite);
        setViewSize(flower, (int) (400 * scale), (int) (400 * scale));
        setViewSize(cupid, (int) (160 * scale), (int) (160 * scale));
        // For example, a 1080x1920 view at scale 1 puts the flower at (340, 760).
        flower.setX((viewWidth - 400 * scale) / 2f);
        flower.setY((viewHeight - 400 * scale) / 2f);
        cupid.setY(viewHeight * 0.2f);
        return new View[]{flower, cupid};
    }

    @Override
    Animator buildMotion() {
        Animator grow = ObjectAnimator.ofPropertyValuesHolder(flower,
                PropertyValuesHolder.ofFloat("scaleX", 0f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 0f, 1f)).setDuration(1000);
        Animator fly = ObjectAnimator.ofFloat(cupid, "x", -160 * scale, viewWidth).setDuration(2500);
        Animator fade = ObjectAnimator.ofFloat(flower, "alpha", 1f, 0f).setDuration(500);
        // The delay makes the fade end at 2500 ms, together with the cupid's flight.
        fade.setStartDelay(2000);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(grow, fly, fade);
        set.addListener(new com.bralefen.sdk.liveinteract.gift.animation.util.SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Alpha is restored after the fade so the next play starts opaque; the grow
                // animator sets only the scale.
                flower.setAlpha(1f);
            }
        });
        return set;
    }
}
