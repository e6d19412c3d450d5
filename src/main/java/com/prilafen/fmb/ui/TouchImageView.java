/*
 * Draws one bitmap through a Matrix that touch gestures edit: one finger moves it, two fingers
 * scale it about their midpoint. Each gesture records the matrix at its start in savedMatrix, and
 * every move rebuilds matrix from that copy with the whole offset or ratio since the start, so
 * steps do not pile up. mode is 0 when idle, 1 while dragging and 2 while scaling. CreatNewPhoto
 * renders the same bitmap and matrix into a new bitmap of the view's size.
 */
package com.prilafen.fmb.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

/**
 * A picture (a sticker) laid over a photo that one finger moves and two fingers scale;
 * CreatNewPhoto() draws it where it stands into a bitmap of this view's size.
 */
public class TouchImageView extends View {

    private final Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    private final Matrix savedMatrix = new Matrix();
    private final PointF start = new PointF();
    private final PointF mid = new PointF();
    private float oldDist;
    private int mode;

    public TouchImageView(Context context, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Centres the bitmap only on the first sizing (old size 0x0), so later size changes keep
        // the user's placement. Example: view 400x300 and bitmap 100x100 give a translation of
        // (150, 100).
        if (oldw == 0 && oldh == 0) {
            matrix.setTranslate((w - bitmap.getWidth()) / 2f, (h - bitmap.getHeight()) / 2f);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, matrix, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(matrix);
                start.set(event.getX(), event.getY());
                mode = 1;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = spacing(event);
                // Fingers 10 px apart or closer are ignored so the later scale ratio never divides
                // by a near-zero distance; mode then stays at drag.
                if (oldDist > 10f) {
                    savedMatrix.set(matrix);
                    mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    mode = 2;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == 1) {
                    matrix.set(savedMatrix);
                    // The translation is the whole offset from the down point, applied to the
                    // saved matrix.
                    matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
                } else if (mode == 2) {
                    float newDist = spacing(event);
                    if (newDist > 10f) {
                        matrix.set(savedMatrix);
                        // Ratio to the spacing at the start of the pinch: fingers moving from 100
                        // px to 150 px apart scale by 1.5 about the midpoint.
                        float scale = newDist / oldDist;
                        matrix.postScale(scale, scale, mid.x, mid.y);
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger ends the gesture; moves of the remaining finger do nothing
                // until a new down event.
                mode = 0;
                break;
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    private static float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * The sticker as placed, on a transparent bitmap the size of this view.
     */
    public Bitmap CreatNewPhoto() {
        // createBitmap rejects a zero width or height, so a view not yet laid out still yields a
        // 1x1 bitmap.
        Bitmap result = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(bitmap, matrix, null);
        return result;
    }
}
