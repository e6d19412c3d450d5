/*
 * Draws one dot per page in a centered row and fills the dot at index. Each setter stores its
 * value and invalidates, so onDraw repaints from the current state.
 */
package com.bralefen.sdk.liveinteract.gift.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Dots under a pager, the current page's dot filled. Type 0 draws round dots, type 1 bars of the
 * indicator shape (width x height).
 */
public class ViewPagerDotIndicator extends View {
    private final Paint selected = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint normal = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int type;
    private int dotWidth;
    private int dotHeight;
    private int index;
    private int count;

    public ViewPagerDotIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        selected.setColor(0xFFFF5A7A);
        normal.setColor(0x66FFFFFF);
        // Dots default to 6 dp square.
        dotWidth = dotHeight = (int) (6 * getResources().getDisplayMetrics().density);
    }

    public void setType(int type) {
        this.type = type;
        invalidate();
    }

    public void setIndicatorShape(int width, int height) {
        // Sizes below 1 px are raised to 1.
        dotWidth = Math.max(1, width);
        dotHeight = Math.max(1, height);
        invalidate();
    }

    public void setCurrentIndexAndCount(int index, int count) {
        this.index = index;
        this.count = count;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With one page or none, nothing is drawn.
        if (count <= 1) {
            return;
        }
        // Dots are spaced two dot widths apart and the row is centered. For example, 3 dots 6 px
        // wide give a gap of 12 and a row of 3*6+2*12 = 42 px, starting at 29 px in a 100 px wide
        // view.
        int gap = dotWidth * 2;
        int total = count * dotWidth + (count - 1) * gap;
        float left = (getWidth() - total) / 2f;
        float top = (getHeight() - dotHeight) / 2f;
        for (int i = 0; i < count; i++) {
            // An index outside 0 to count-1 leaves every dot unfilled.
            Paint p = i == index ? selected : normal;
            RectF r = new RectF(left, top, left + dotWidth, top + dotHeight);
            if (type == 0) {
                canvas.drawOval(r, p);
            } else {
                // Corners are rounded by half the dot width.
                canvas.drawRoundRect(r, dotWidth / 2f, dotWidth / 2f, p);
            }
            left += dotWidth + gap;
        }
    }
}
