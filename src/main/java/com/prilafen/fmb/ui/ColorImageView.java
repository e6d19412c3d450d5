/*
 * Draws a two-layer icon. The base bitmap is drawn unchanged. On top of it goes a single-color
 * tint that shows only where the upper bitmap is opaque, with the tint's opacity set from outside.
 * onMeasure computes the largest square that fits inside the padding, centered in the view. onDraw
 * paints both layers into that square, so drawing depends on a measure pass having set rectImage.
 * setViewAlpha stores the opacity fraction and schedules a redraw from whichever thread calls it.
 */
package com.prilafen.fmb.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.prilafen.fmb.R;

/**
 * 特殊处理的ImageView
 */
public class ColorImageView extends View {
    public static final int VIEW_FLAG_HOME = 0;
    public static final int VIEW_FLAG_CATEGORY = 1;
    public static final int VIEW_FLAG_RANKING = 2;
    public static final int VIEW_FLAG_ME = 3;

    public int viewFlag = 0;
    /**
     * View的颜色
     */
    private int viewColor;
    /**
     * 上面的图片
     */
    private Bitmap bitmapColor;
    /**
     * 底部图片
     */
    private Bitmap bitmapWhite;

    Rect rectImage;

    Canvas canvasSource;
    Paint paintSource;

    /**
     * 透明度
     */
    float alpha;

    public ColorImageView(Context context) {
        this(context, null);
    }

    public ColorImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ColorImageView);
        // The indices 2, 0 and 1 follow the order of the ColorImageView styleable. When the color
        // attribute is absent, 0xFABE0A is used.
        viewColor = a.getColor(2, 0xFABE0A);
        // Both drawable attributes must resolve to BitmapDrawable instances, or the cast fails
        // while the view is being constructed.
        bitmapColor = ((BitmapDrawable) a.getDrawable(0)).getBitmap();
        bitmapWhite = ((BitmapDrawable) a.getDrawable(1)).getBitmap();
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Example: measured 200x120 with padding 10 on every side gives min(180, 100) = 100. Then
        // left = (200-100)/2 = 50 and top = (120-100)/2 = 10, so the rect is (50,10)-(150,110).
        int widthImage = Math.min(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(),
                getMeasuredHeight() - getPaddingTop() - getPaddingBottom());

        int left = (getMeasuredWidth() - widthImage) / 2;
        int top = (getMeasuredHeight() - widthImage) / 2;

        rectImage = new Rect(left, top, left + widthImage, top + widthImage);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 画底部的
        canvas.drawBitmap(bitmapWhite, null, rectImage, null);
        // 创建画布等。
        Bitmap bitmapSource = Bitmap.createBitmap(getMeasuredWidth(), getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        // The tint is built in a separate full-size bitmap so that the DST_IN mask below affects
        // only the tint, not the base image already on the canvas.
        canvasSource = new Canvas(bitmapSource);
        paintSource = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintSource.setColor(viewColor);
        paintSource.setDither(true);
        // alpha is a 0..1 fraction. For example, 0.5 gives ceil(127.5) = 128.
        paintSource.setAlpha((int) Math.ceil(alpha * 255));
        canvasSource.drawRect(rectImage, paintSource);

        // DST_IN keeps the colored rect only where the upper bitmap has alpha. Paint alpha is
        // reset to 255 so the mask itself is not faded; the fade comes only from the rect's alpha.
        paintSource.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        paintSource.setAlpha(255);
        canvasSource.drawBitmap(bitmapColor, null, rectImage, paintSource);

        // 画上面的
        canvas.drawBitmap(bitmapSource, 0, 0, null);
    }

    /**
     * 设置透明度，动态变化，使过程更完美
     *
     * @param alpha 透明度
     */
    public void setViewAlpha(float alpha) {
        this.alpha = alpha;
        // 判断是否属于main thread，是在执行onDraw。
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // invalidate may only be called on the main thread, while postInvalidate queues the
            // same request from any thread.
            invalidate();
        } else {
            // 含有非ui线程调用内部调用也是invalidate
            postInvalidate();
        }
    }
}
