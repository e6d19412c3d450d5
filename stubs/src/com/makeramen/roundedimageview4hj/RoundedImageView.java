// Stand-in for the SDK's fork of RoundedImageView (com.makeramen.roundedimageview4hj): a plain ImageView that marks verified users with a small badge.
package com.makeramen.roundedimageview4hj;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundedImageView extends ImageView {
    private final Paint badge = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int verifiedType;

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        badge.setColor(Color.rgb(0x2f, 0x80, 0xed));
    }

    /** 0: no badge; any other verification type: a badge at the bottom right. */
    public void setVerified(int verifiedType) {
        this.verifiedType = verifiedType;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (verifiedType != 0) {
            float r = Math.min(getWidth(), getHeight()) / 8f;
            canvas.drawCircle(getWidth() - r, getHeight() - r, r, badge);
        }
    }
}
