/*
 * Sports-car effect. Both pictures are sized 500x200 times the scale and placed at 45% of the view
 * height, and the light is centred horizontally. The motion runs three steps in order: the car
 * slides in to the centre in 1000 ms, the light blinks twice over 1200 ms, then the car drives off
 * to the right in 800 ms, 3000 ms in all.
 */
package com.bralefen.sdk.liveinteract.gift.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.bralefen.sdk.base.R;

/**
 * The sports car: it drives in from the left, flashes its lights in the middle and drives off to
 * the right.
 */
class BjdAnimationView extends SimpleEffectAnimation {
    private View car;
    private View light;

    BjdAnimationView(float scale, int viewWidth, int viewHeight) {
        super(EffectGiftView.EffectType.BJD, scale, viewWidth, viewHeight);
    }

    @Override
    int layoutId() {
        return R.layout.live_interact_bjd_anim_view;
    }

    @Override
    View[] findViews(View container) {
        car = container.findViewById(R.id.bjd_car);
        light = container.findViewById(R.id.bjd_light);
        setViewSize(car, (int) (500 * scale), (int) (200 * scale));
        setViewSize(light, (int) (500 * scale), (int) (200 * scale));
        car.setY(viewHeight * 0.45f);
        light.setY(viewHeight * 0.45f);
        light.setX((viewWidth - 500 * scale) / 2f);
        return new View[]{car, light};
    }

    @Override
    Animator buildMotion() {
        // Centre x for the 500*scale-wide car; for example, a width of 1080 at scale 1 gives
        // (1080-500)/2 = 290.
        float center = (viewWidth - 500 * scale) / 2f;
        // Starting at -500*scale keeps the car fully off-screen at first.
        Animator in = ObjectAnimator.ofFloat(car, "x", -500 * scale, center).setDuration(1000);
        Animator flash = ObjectAnimator.ofFloat(light, "alpha", 0f, 1f, 0f, 1f, 0f).setDuration(1200);
        Animator out = ObjectAnimator.ofFloat(car, "x", center, viewWidth).setDuration(800);
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(in, flash, out);
        return set;
    }
}
