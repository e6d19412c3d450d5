/*
 * A RelativeLayout that, on every size change, hands the new width and height to a
 * VideoSizeUpdater through ThreadHelper.runOnUiThread. bindSizeHelper builds a SizeChangeHelper
 * around a floating layout and the activity, with null as its third argument.
 */
package com.bralefen.sdk.live.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.bralefen.sdk.hjbase.thread.ThreadHelper;
import com.bralefen.sdk.liveinteract.ui.SizeChangeHelper;

public class LivingRelativity extends RelativeLayout {


    /**
     * Stays null until bindSizeHelper is called.
     */
    SizeChangeHelper sizeHelper;

    public LivingRelativity(Context context) {
        super(context);
    }

    public LivingRelativity(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindSizeHelper(Activity activity, View floatLayout) {
        sizeHelper = new SizeChangeHelper(floatLayout, activity, null);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        ThreadHelper.runOnUiThread(new VideoSizeUpdater(this, w, h));
    }
}
