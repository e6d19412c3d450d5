/*
 * Shows a large gift announcement over a live stream. A title line and gift image glide in from
 * the right edge, stay, then leave toward the upper left; for six gift ids, a separate
 * EffectGiftView plays an effect instead. playGift is the entry point and marks the view busy
 * through isIdle. onAnimFinished ends the busy state and then asks loadNextListener for the next
 * gift. For static gifts, the image load goes to a BigGiftImageLoadingListener, and
 * prepareAnimation measures the view and runs the three-stage animator set.
 */
package com.bralefen.sdk.liveinteract.gift.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.hjbase.utils.PreferenceManager;
import com.bralefen.sdk.imchat.push.bean.ChatBean;
import com.bralefen.sdk.liveinteract.gift.GiftImageOptions;
import com.bralefen.sdk.liveinteract.gift.animation.EffectGiftView;
import com.bralefen.sdk.liveinteract.gift.animation.evaluator.FloatArrayEvaluator;
import com.bralefen.sdk.liveinteract.gift.listener.AnimPauseListener;
import com.bralefen.sdk.liveinteract.gift.listener.BigGiftLoadListener;
import com.bralefen.sdk.liveinteract.gift.listener.GiftAnimCallback;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BigGiftAnimView extends LinearLayout implements GiftAnimCallback {
    private TextView titleView;
    ImageView imageView;

    /**
     * Length in milliseconds of the middle (stay) stage. A positive preference replaces it in
     * initView, and a positive tiered preference replaces it in each playGift; otherwise the last
     * value is kept.
     */
    private int duration = 3000;

    BigGiftLoadListener loadNextListener;
    AnimPauseListener pauseListener;

    private int screenWidth;
    int startX;
    int startY;

    private EffectGiftView effectGiftView;

    boolean isIdle=true;

    public BigGiftAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int prefDuration = PreferenceManager.getLiveGiftAnimationDuration();
        if (prefDuration > 0) {
            duration = prefDuration;
        }
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        inflate(context, R.layout.live_interact_big_gift_view, this);
        titleView = (TextView) findViewById(R.id.big_gift_title);

        imageView = (ImageView) findViewById(R.id.big_gift_image);

        // The view rests at x = screen width, just past the right edge, and y = 100, and stays
        // invisible until startAnimation.
        startX = screenWidth;
        startY = 100;
        setX(startX);
        setY(startY);
        setVisibility(View.INVISIBLE);

    }

    /**
     * 展示静态礼物
     */
    private void showStaticGift(String title,String resUrl) {
        if (titleView != null) {
            titleView.setText(title);
        }
        if (imageView != null) {
            ImageLoader.getInstance().displayImage( resUrl, imageView,
                    GiftImageOptions.displayOptions, new BigGiftImageLoadingListener(this));
        }
    }

    final void prepareAnimation() {
        // Measured with UNSPECIFIED specs so that w and h are the content's natural size, which
        // the centre and exit points depend on.
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec
                .makeMeasureSpec(0,
                        MeasureSpec.UNSPECIFIED));
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        isIdle=false;
        // The position is reset because the previous run leaves the view at its exit point.
        setX(startX);
        setY(startY);
        startAnimation(w, h);
    }

    private void startAnimation(final int w, final int h) {
        setVisibility(View.VISIBLE);

        // The enter path drops at 0.15π (27°) from the start point. Example: with screen 1080 and
        // w 400, centerX is 340 and centerY = 100 + 740 × tan 27° ≈ 100 + 377 = 477.
        float centerX = (screenWidth - w) * 0.5f;
        float centerY = startY + (float) ((screenWidth - centerX) * Math.tan(Math.PI * 0.15));

        AnimatorSet endAnimSet = new AnimatorSet();

        // Each stage interpolates a three-float array with FloatArrayEvaluator. It starts from the
        // x and y the view was just placed at, and the third value runs from 0.2 to 1 on entry and
        // back to 0.2 on exit.
        ValueAnimator enterAnimator = ValueAnimator.ofObject(
                new FloatArrayEvaluator(),
                new float[]{startX, startY, .2f},
                new float[]{centerX, centerY, 1f});
        enterAnimator.setInterpolator(new DecelerateInterpolator(2.0f));
        enterAnimator.setDuration(2000L);

        enterAnimator.addUpdateListener(new BigGiftEnterListener(this));

        // The exit ends at x = -w and h above the centre, which takes the whole view past the left
        // edge.
        ValueAnimator exitAnimator = ValueAnimator.ofObject(
                new FloatArrayEvaluator(),
                new float[]{centerX, centerY, 1f},
                new float[]{0 - w, centerY - h, .2f});
        exitAnimator.setInterpolator(new AccelerateInterpolator(2.0f));
        exitAnimator.setDuration(500L);

        exitAnimator.addUpdateListener(new BigGiftExitListener(this));
        // The stay stage only needs a timed animator, so its length comes from duration and not
        // from the 0 to 3 range.
        ValueAnimator stayAnimator=ValueAnimator.ofInt(0,3);
        stayAnimator.addUpdateListener(new BigGiftStayListener(this));
        stayAnimator.setDuration(duration);
        // The stages run back to back. With a 3000 ms stay, a run takes 2000 + 3000 + 500 = 5500
        // ms.
        endAnimSet.playSequentially(enterAnimator, stayAnimator, exitAnimator);

        endAnimSet.start();

        endAnimSet.addListener(new BigGiftAnimSetListener(this));
    }

    public void setLoadNextBigGiftListener(BigGiftLoadListener listener) {
        loadNextListener = listener;
    }


    public void setPauseListener(AnimPauseListener listener) {
        pauseListener=listener;
    }

    /**
     * @return 视图空闲时为 true
     */
    public boolean playGift(ChatBean chatBean) {
        if (!isIdle){
            return false;
        }
        // Unplayable input returns true without playing anything, so the caller treats it as
        // consumed while the view stays idle.
        if (chatBean == null || chatBean.giftInfo == null || chatBean.sender == null) {
            return true;
        }
        String line1 = chatBean.sender.getVerifiedName() + "发送了一个" + chatBean.giftInfo.giftname;
        long amount=chatBean.giftInfo.amount;
        int duration=0;
        // Tiers by amount are below 1000, 1000 to 2999, and 3000 or more. For example, 1500 reads
        // duration preference 2.
        if (amount<1000){
            duration= PreferenceManager.getLiveGiftAnimationDuration1();
        }else if (amount<3000){
            duration= PreferenceManager.getLiveGiftAnimationDuration2();
        }else if (amount>=3000){
            duration= PreferenceManager.getLiveGiftAnimationDuration3();
        }
        if (duration>0){
            this.duration=duration;
        }
        EffectGiftView.EffectType effectType = getEffectType(chatBean);
        // Without an effect view set, even a mapped gift id falls back to the static image.
        if (effectType==null||effectGiftView==null){
            // The view is busy while the image loads as well, so no other gift replaces it.
            isIdle=false;
            showStaticGift(line1,chatBean.giftInfo.getAnimPic());
        }else {
            // The effect path marks the view busy here too.
            isIdle=false;
            effectGiftView.playEffect(effectType, BigGiftAnimView.this,pauseListener,line1);
        }
        return true;
    }

    private EffectGiftView.EffectType getEffectType(ChatBean chatBean) {
        EffectGiftView.EffectType effectType=null;
        if (chatBean.giftInfo!=null){
            String giftId=chatBean.giftInfo.giftid;
            // Only these six gift ids have effects; any other id, or missing gift info, returns
            // null.
            if ("332".equals(giftId)){
                effectType= EffectGiftView.EffectType.CAR;
            }else if ("337".equals(giftId)){
                effectType= EffectGiftView.EffectType.PLANE;
            }else if ("349".equals(giftId)){
                effectType= EffectGiftView.EffectType.FLOWER;
            }else if ("365".equals(giftId)){
                effectType= EffectGiftView.EffectType.TUHAO;
            }else if ("1003".equals(giftId)){
                effectType= EffectGiftView.EffectType.BJD;
            }else if ("364".equals(giftId)){
                effectType= EffectGiftView.EffectType.XIONGCHE;
            }
        }
        return effectType;
    }
    @Override
    public void clearAnimation() {
        super.clearAnimation();
        // Also stops the separate effect view, which holds effect playback.
        if (effectGiftView!=null){
            effectGiftView.clearAnimation();
        }
    }

    public void setEffectGiftView(EffectGiftView effectGiftView) {
        this.effectGiftView=effectGiftView;
    }

    @Override
    public void onAnimFinished() {
        // The view is marked idle before notifying, so the listener can call playGift on it right
        // away and have the call accepted.
        isIdle=true;
        if (loadNextListener!=null){
            loadNextListener.onLoadNextBigGift(this);
        }
    }
}
