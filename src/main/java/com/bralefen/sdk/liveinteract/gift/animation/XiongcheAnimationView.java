/*
 * Builds the bear car's effect in four parts: findViews sizes the car, light and exhaust views to
 * the scale, and buildMotion chains a drive-in, a blinking stay and a drive-out into one
 * sequential set of 4000 ms. Each stage's listener swaps which car view is visible, so at most one
 * car view shows at a time.
 */
package com.bralefen.sdk.liveinteract.gift.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageView;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.liveinteract.gift.animation.util.CarInPositionEvaluator;

/**
 * The bear car: it rolls in from the right to the middle, its lights and exhaust go on, and it
 * leaves over the left edge (the leaving picture is set when it has arrived).
 */
class XiongcheAnimationView extends SimpleEffectAnimation {
    ImageView carInView;
    ImageView carOutView;
    private View light;
    private View exhaust;

    XiongcheAnimationView(float scale, int viewWidth, int viewHeight) {
        super(EffectGiftView.EffectType.XIONGCHE, scale, viewWidth, viewHeight);
    }

    @Override
    int layoutId() {
        return R.layout.live_interact_xiongche_anim_view;
    }

    @Override
    View[] findViews(View container) {
        carInView = (ImageView) container.findViewById(R.id.car_in_view);
        carOutView = (ImageView) container.findViewById(R.id.car_out_view);
        light = container.findViewById(R.id.xiongche_light);
        exhaust = container.findViewById(R.id.xiongche_weiyan);
        // Both car views get the same 400 by 260 box times scale, so the leaving car covers the
        // arrived one exactly.
        setViewSize(carInView, (int) (400 * scale), (int) (260 * scale));
        setViewSize(carOutView, (int) (400 * scale), (int) (260 * scale));
        setViewSize(light, (int) (200 * scale), (int) (100 * scale));
        setViewSize(exhaust, (int) (120 * scale), (int) (80 * scale));
        return new View[]{light, exhaust};
    }

    @Override
    Animator buildMotion() {
        // Horizontally centers the 400-wide car: with viewWidth 1080 and scale 1, centerX is (1080
        // - 400) / 2 = 340.
        float centerX = (viewWidth - 400 * scale) / 2f;
        float centerY = viewHeight * 0.45f;
        // Clears carOutView's background and hides both cars, so neither shows until its own stage
        // starts.
        carOutView.setBackgroundResource(0);
        carOutView.setVisibility(View.INVISIBLE);
        carInView.setVisibility(View.INVISIBLE);
        // Runs from just past the right edge and 100 scaled pixels higher down to the center, each
        // coordinate moving linearly.
        ValueAnimator in = ValueAnimator.ofObject(new CarInPositionEvaluator(),
                new float[]{viewWidth, centerY - 100 * scale}, new float[]{centerX, centerY});
        in.setDuration(1500);
        in.addUpdateListener(new CarInPositionListener(this));
        in.addListener(new CarInAnimatorListener(this));

        light.setX(centerX);
        light.setY(centerY + 80 * scale);
        // The exhaust sits at the car's right end, centerX plus the car's width (740 with the
        // numbers above).
        exhaust.setX(centerX + 400 * scale);
        exhaust.setY(centerY + 180 * scale);
        AnimatorSet stay = new AnimatorSet();
        // The light and the exhaust blink in opposite phase, each fading twice over the 1500 ms
        // stay.
        stay.playTogether(ObjectAnimator.ofFloat(light, "alpha", 0f, 1f, 0f, 1f),
                ObjectAnimator.ofFloat(exhaust, "alpha", 1f, 0f, 1f, 0f));
        stay.setDuration(1500);
        stay.addListener(new com.bralefen.sdk.liveinteract.gift.animation.util.SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                carInView.setVisibility(View.INVISIBLE);
                carOutView.setX(carInView.getX());
                carOutView.setY(carInView.getY());
                carOutView.setVisibility(View.VISIBLE);
            }
        });
        // Ends at minus the car's width, so the car is fully past the left edge before it is
        // hidden.
        Animator out = ObjectAnimator.ofFloat(carOutView, "x", centerX, -400 * scale).setDuration(1000);
        out.addListener(new com.bralefen.sdk.liveinteract.gift.animation.util.SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                carOutView.setVisibility(View.INVISIBLE);
            }
        });
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(in, stay, out);
        return set;
    }
}
