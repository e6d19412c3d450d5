package com.prilafen.fmb.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.daimajia.slider.library.SliderLayout;

/**
 * The image slider at the top of a goods page.
 */
public class FMBSliderLayout extends SliderLayout {

    public FMBSliderLayout(Context context) {
        super(context);
    }

    public FMBSliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
