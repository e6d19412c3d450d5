/*
 * Builds and plays a car gift effect. start() inflates the car layout into the given container,
 * sizes the car, shake and wheel views by the inherited scale, and records the target and rest
 * positions. play() then chains six animators in one AnimatorSet: title enter, car drive-in, wheel
 * spin, shake, shake return and title exit. Each animator's listener is a separate class that
 * receives this view and reads its package fields (views, drawables, baseX, restY), so start()
 * must run before play(). The inherited running flag keeps a second play() from building another
 * set while one is running.
 */
package com.bralefen.sdk.liveinteract.gift.animation;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.LevelListDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.liveinteract.gift.animation.util.CarInPositionEvaluator;

public class CarAnimationView extends EffectAnimation {
    /**
     * Base height of the car-in view before scaling; it is also the start value of the third slot
     * in the car-in animator's arrays.
     */
    private final float carHeight = 121;

    ImageView carInView;
    ImageView carOutView;
    View shakeContainer;
    View wheelView;

    LevelListDrawable shakeDrawable;
    LevelListDrawable wheelDrawable;

    /**
     * car in view 的目标 X
     */
    private float targetX;
    /**
     * Stays -1 until start() computes it.
     */
    private float targetY = -1;

    /**
     * Off-screen X equal to the negative scaled car-out width, set in start(); e.g. scale 1.5
     * gives -715.5. The shake-return animator's first slot ends here.
     */
    private float hiddenX;

    /**
     * 抖动容器的基准 X
     */
    float baseX;
    /**
     * 抖动容器的 marginTop 高度
     */
    float restY = -1;

    public CarAnimationView(float scale, int effectType, int period) {
        super(EffectGiftView.EffectType.CAR, scale, effectType, period);
    }

    @Override
    public void start(Context context, ViewGroup container) {
        final View root = View.inflate(context, R.layout.live_interact_car_anim_view, container);

        carInView = (ImageView) root.findViewById(R.id.car_in_view);
        final View shakeView = root.findViewById(R.id.car_shake_view);
        carOutView = (ImageView) root.findViewById(R.id.car_out_view);
        shakeContainer = root.findViewById(R.id.car_shake_container);
        wheelView = root.findViewById(R.id.car_wheel_view);

        shakeDrawable = (LevelListDrawable) shakeView.getBackground();
        wheelDrawable = (LevelListDrawable) wheelView.getBackground();

        findTitleView(root);

        // Each size is design pixels times scale, truncated to int; e.g. scale 1.5 makes the
        // car-in view 312 by 181, since 121 × 1.5 = 181.5.
        setViewSize(carInView, (int) (208 * scale), (int) (carHeight * scale));
        setViewSize(shakeView, (int) (750 * scale), (int) (320 * scale));
        setViewSize(wheelView, (int) (388 * scale), (int) (168 * scale));
        setViewSize(carOutView, (int) (477 * scale), (int) (167 * scale));

        targetX = computeTargetX();
        // Uses the same margin dimension as restY plus 7 scaled pixels, so targetY always sits 7 ×
        // scale below restY.
        targetY = computeTargetY(context);
        baseX = 0;
        restY = context.getResources().getDimension(R.dimen.hj_ui_car_shake_margin_top);

        // The wheel view is placed at a fixed scaled offset inside its parent; e.g. scale 1.5 puts
        // it at (150, 172.5).
        wheelView.setX(100 * scale);
        wheelView.setY(115 * scale);
        hiddenX = -477 * scale;
    }

    private float computeTargetX() {
        return 452 * scale;
    }

    private float computeTargetY(Context context) {
        return context.getResources().getDimension(R.dimen.hj_ui_car_shake_margin_top) + 7 * scale;
    }

    @Override
    public void play() {
        Log.d("dev-car", "start, top:" + carInView.getTop() + ", w:" + carInView.getWidth());
        // A call while a set is still running returns here and leaves that set untouched; the log
        // above still fires for it.
        if (running) {
            return;
        }
        running = true;

        // The shake container starts hidden on every play().
        shakeContainer.setVisibility(View.INVISIBLE);

        animatorSet = new AnimatorSet();

        final ValueAnimator enterAnimator = buildEnterAnimator();
        final ValueAnimator carInAnimator = buildCarInAnimator();
        final ValueAnimator wheelAnimator = buildWheelAnimator();
        final ValueAnimator shakeAnimator = buildShakeAnimator();
        final ValueAnimator returnAnimator = buildShakeReturnAnimator();
        final ValueAnimator exitAnimator = buildExitAnimator();


        animatorSet.addListener(new CarSetStartListener(this));
        // playSequentially starts each animator only after the previous one ends, so the start
        // delays set on the shake and return animators become pauses between stages. The start
        // listener is added before this call and the end listener after it, and both receive this
        // view.
        animatorSet.playSequentially(enterAnimator, carInAnimator, wheelAnimator, shakeAnimator, returnAnimator, exitAnimator);
        animatorSet.addListener(new CarSetEndListener(this));

        animatorSet.start();
    }

    /**
     * 在顶部textview进入动画， 从右侧 向中心进入
     */
    private ValueAnimator buildEnterAnimator() {
        // The title slides from x = viewWidth, just past the right edge, to the centered x; e.g.
        // viewWidth 1080 and titleWidth 300 give 1080 → 390 in 200 ms.
        float toX = (viewWidth - titleWidth) / 2f;

        ValueAnimator animator = ValueAnimator.ofFloat(viewWidth, toX);
        animator.setDuration(200);
        animator.addUpdateListener(new TitleEnterUpdateListener(this));
        animator.addListener(new TitleEnterListener(this));
        return animator;
    }

    private ValueAnimator buildExitAnimator() {
        // Mirrors the enter animator, from the centered x to -titleWidth, fully past the left
        // edge; with the numbers above that is 390 → -300.
        float fromX = (viewWidth - titleWidth) / 2f;
        float toX = -titleWidth;
        final ValueAnimator animator = ValueAnimator.ofFloat(fromX, toX);
        animator.setDuration(200);
        animator.addUpdateListener(new TitleExitUpdateListener(this));
        animator.addListener(new TitleExitListener(this));
        return animator;
    }

    private ValueAnimator buildCarInAnimator() {
        float startX = viewWidth;
        float endX = targetX;

        // startY: 起始位置 ~ endY之间的间距，是 startX, endX 之间距离的20%
        carInView.setX(startX);
        // The vertical drop is 20% of the horizontal travel; e.g. viewWidth 1080 and targetX 678
        // (scale 1.5) give 402 px of travel, so the car starts 80.4 px above targetY. carInView is
        // moved to this start point before the animator exists.
        float startY = targetY - ((viewWidth - targetX) * 0.2f);
        float endY = targetY;
        carInView.setY(startY);
        Log.i("dev-car", "buildCarInAnimator: startY:" + startY + " endY:" + endY);
        float[] start = {0.8f, startX, carHeight, 0};
        float[] end = {1f, endX, endY, -30};

        // The start and end arrays are interpolated by CarInPositionEvaluator over 1000 ms, and
        // CarEnterUpdateListener reads the result on each frame.
        CarInPositionEvaluator evaluator = new CarInPositionEvaluator();
        ValueAnimator animator = ValueAnimator.ofObject(evaluator,
                start,
                end);
        animator.setDuration(1000);
        animator.addUpdateListener(new CarEnterUpdateListener(this));
        animator.addListener(new CarEnterListener(this));
        return animator;
    }

    /**
     * 车的轮子旋转动画
     */
    private ValueAnimator buildWheelAnimator() {
        // Emits the integers 0 through 8 over 200 ms to WheelUpdateListener.
        ValueAnimator animator = ValueAnimator.ofInt(0, 8);
        animator.setDuration(200);
        animator.addUpdateListener(new WheelUpdateListener(this));
        animator.addListener(new WheelListener(this));
        return animator;
    }

    /**
     * 抖动动画
     */
    private ValueAnimator buildShakeAnimator() {
        // 2300 × 5 = 11500 ms; inside the sequential set this is a pause after the wheel stage
        // ends and before the shake begins.
        float startDelay = 2300 * 5;
        float animLength = 1000;
        float startX = viewWidth;
        float firstEndX = 0.2f * viewWidth;

        float[] start = {0.8f, startX, firstEndX};
        float[] end = {1f, 0, 0};

        // The arguments are passed as (end, start), so values run from {1, 0, 0} to {0.8,
        // viewWidth, 0.2 × viewWidth}. CarShakeUpdateListener applies them as a scale going from 1
        // to 0.8 and as offsets from baseX and restY; e.g. viewWidth 1080 moves the container 1080
        // right and 216 down.
        ValueAnimator animator = ValueAnimator.ofObject(new CarInPositionEvaluator(), end, start);
        animator.setStartDelay((long) startDelay);
        animator.setDuration((long) animLength);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(new CarShakeUpdateListener(this));
        animator.addListener(new CarShakeResetListener(this));
        return animator;
    }

    /**
     * 抖动之后的返回动画，使用加速插值器
     */
    private ValueAnimator buildShakeReturnAnimator() {
        float startDelay = 500;
        float animLength = 1000;

        // Two-slot arrays: the first slot goes from viewWidth to hiddenX, and the second goes from
        // restY plus 20% of viewWidth down to restY, after a 500 ms pause.
        float[] start = {viewWidth, restY + viewWidth * 0.2f};
        float[] end = {hiddenX, restY};

        ValueAnimator animator = ValueAnimator.ofObject(new CarInPositionEvaluator(), start, end);
        animator.setStartDelay((long) startDelay);
        animator.setDuration((long) animLength);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(new ShakeReturnUpdateListener(this));
        animator.addListener(new ShakeReturnListener(this));
        return animator;
    }


}
