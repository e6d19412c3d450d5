/*
 * Big-spender effect with seven pictures, each sized from the scale and placed in findViews, then
 * all animated together in buildMotion. The towers rise from the bottom edge, two clouds drift in
 * opposite directions, the plane and the banner cross from right to left, and the scroll widens
 * from nothing. The clouds' 3500 ms animators are the longest, so they set how long the whole
 * motion lasts.
 */
package com.bralefen.sdk.liveinteract.gift.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.bralefen.sdk.base.R;

/**
 * The big spender's show: towers rise, clouds drift, a plane pulls a banner across and a scroll
 * unrolls.
 */
class TuhaoAnimationView extends SimpleEffectAnimation {
    private View building;
    private View building2;
    private View cloud;
    private View cloud2;
    private View plane;
    private View scroll;
    private View banner;

    TuhaoAnimationView(float scale, int viewWidth, int viewHeight) {
        super(EffectGiftView.EffectType.TUHAO, scale, viewWidth, viewHeight);
    }

    @Override
    int layoutId() {
        return R.layout.live_interact_tuhao_anim_view;
    }

    @Override
    View[] findViews(View container) {
        building = container.findViewById(R.id.tuhao_building);
        building2 = container.findViewById(R.id.tuhao_building2);
        cloud = container.findViewById(R.id.tuhao_cloud);
        cloud2 = container.findViewById(R.id.tuhao_cloud2);
        plane = container.findViewById(R.id.tuhao_plane);
        scroll = container.findViewById(R.id.tuhao_juanzhou);
        banner = container.findViewById(R.id.tuhao_tiaofu);
        setViewSize(building, (int) (200 * scale), (int) (500 * scale));
        setViewSize(building2, (int) (160 * scale), (int) (400 * scale));
        setViewSize(cloud, (int) (300 * scale), (int) (120 * scale));
        setViewSize(cloud2, (int) (240 * scale), (int) (100 * scale));
        setViewSize(plane, (int) (200 * scale), (int) (100 * scale));
        setViewSize(scroll, (int) (600 * scale), (int) (120 * scale));
        setViewSize(banner, (int) (300 * scale), (int) (60 * scale));
        // The towers sit at fixed x positions. The second starts 260*scale from the right edge,
        // which leaves a 100*scale margin beside its 160*scale width, matching the first tower's
        // 100*scale from the left.
        building.setX(100 * scale);
        building2.setX(viewWidth - 260 * scale);
        cloud.setY(viewHeight * 0.15f);
        cloud2.setY(viewHeight * 0.3f);
        plane.setY(viewHeight * 0.1f);
        // The banner hangs 30*scale below the plane's top.
        banner.setY(viewHeight * 0.1f + 30 * scale);
        scroll.setX((viewWidth - 600 * scale) / 2f);
        scroll.setY(viewHeight * 0.45f);
        return new View[]{building, building2, cloud, cloud2, plane, scroll, banner};
    }

    @Override
    Animator buildMotion() {
        AnimatorSet set = new AnimatorSet();
        // Each tower rises from the bottom edge until its full height shows, ending flush with the
        // bottom; for example, a height of 1920 at scale 1 ends the taller one at y 1420. The
        // banner starts 200*scale further right than the plane, so it trails the plane across. The
        // scroll widens from zero width while its height stays full.
        set.playTogether(
                ObjectAnimator.ofFloat(building, "y", viewHeight, viewHeight - 500 * scale).setDuration(1000),
                ObjectAnimator.ofFloat(building2, "y", viewHeight, viewHeight - 400 * scale).setDuration(1200),
                ObjectAnimator.ofFloat(cloud, "x", -300 * scale, viewWidth).setDuration(3500),
                ObjectAnimator.ofFloat(cloud2, "x", viewWidth, -240 * scale).setDuration(3500),
                ObjectAnimator.ofFloat(plane, "x", viewWidth, -500 * scale).setDuration(3000),
                ObjectAnimator.ofFloat(banner, "x", viewWidth + 200 * scale, -300 * scale).setDuration(3000),
                ObjectAnimator.ofFloat(scroll, "scaleX", 0f, 1f).setDuration(1500));
        return set;
    }
}
