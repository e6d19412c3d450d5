package com.prilafen.fmb.ui;

import android.content.Context;
import android.widget.ImageView;

/**
 * An ImageView as high as it is wide.
 */
public class SquareImageView extends ImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
