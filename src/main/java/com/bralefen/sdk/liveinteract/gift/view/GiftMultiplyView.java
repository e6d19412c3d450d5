/*
 * A TextView styled as a gift multiplier label such as "x 3", using a custom typeface when one is
 * available, with a listener that is told when a View animation on it starts and ends.
 */
package com.bralefen.sdk.liveinteract.gift.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.bralefen.sdk.base.utils.DensityUtil;
import com.bralefen.sdk.hjbase.utils.GlobalFunctions;
import com.bralefen.sdk.liveinteract.gift.listener.GiftAnimListener;

public class GiftMultiplyView extends TextView {
    private GiftAnimListener animEndListener;

    public GiftMultiplyView(Context context) {
        super(context);
        init();
    }

    public GiftMultiplyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GiftMultiplyView(Context context, AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        Typeface tf = GlobalFunctions.getGlobalLevelNumber();
        if (null != tf) {
            setTypeface(tf);
        }
        getPaint().setAntiAlias(true);
        setTextColor(0xff1dbbfe);
        // dp2px converts 25 dp to pixels, so the size is set in pixel units to avoid a second
        // scaling.
        setTextSize(TypedValue.COMPLEX_UNIT_PX,
                DensityUtil.dp2px(getContext(), 25));
        setShadowLayer(2f, 0, 0, 0xffffffff);
        setIncludeFontPadding(false);
    }

    public void setAnimEndListener(GiftAnimListener listener) {
        animEndListener = listener;
    }

    public void setSize(int n) {
        // Counts below 1 clear the text; otherwise, for example, 3 shows as "x 3".
        if (n < 1) {
            setText("");
        } else {
            setText(String.format("x %d", n));
        }
    }

    @Override
    protected void onAnimationEnd() {
        super.onAnimationEnd();
        if (animEndListener != null) {
            animEndListener.onAnimEnd();
        }
    }

    @Override
    protected void onAnimationStart() {
        super.onAnimationStart();
        if (animEndListener != null) {
            animEndListener.onAnimStart();
        }
    }
}
