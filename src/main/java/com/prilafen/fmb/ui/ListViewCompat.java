/*
 * Turns horizontal swipes on rows into open and shrink calls on SlideViews, looked up by list
 * position in a map supplied through setMapSlidView. A down event records the start point and
 * picks the row's SlideView; an up event compares the travel with twice the touch slop and with
 * the vertical travel. A recognised swipe is consumed, and the list is sent a cancel so it does
 * not also treat the gesture as an item click.
 */
package com.prilafen.fmb.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListView;

import java.util.Map;

/**
 * A ListView whose rows are SlideViews: a swipe to the left opens the row under the finger, a
 * swipe to the right shuts it.
 */
public class ListViewCompat extends ListView {

    /**
     * Keyed by the position pointToPosition returns; while the map is null no row reacts to
     * swipes.
     */
    private Map<Integer, SlideView> mapSlidView;
    private SlideView focusedItemView;
    private float downX;
    private float downY;
    private final int touchSlop;

    public ListViewCompat(Context context) {
        this(context, null);
    }

    public ListViewCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMapSlidView(Map<Integer, SlideView> mapSlidView) {
        this.mapSlidView = mapSlidView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                int position = pointToPosition((int) downX, (int) downY);
                focusedItemView = (position == INVALID_POSITION || mapSlidView == null)
                        ? null : mapSlidView.get(position);
                break;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                // Example with a slop of 8 px: |dx| must exceed 16 and the vertical travel; dx =
                // -40, dy = 10 opens the row, dx = +40 shrinks it.
                if (focusedItemView != null && Math.abs(dx) > touchSlop * 2 && Math.abs(dx) > Math.abs(dy)) {
                    if (dx < 0) {
                        focusedItemView.open();
                    } else {
                        focusedItemView.shrink();
                    }
                    // The list gets a cancelled copy of the up event so its pressed state and
                    // pending click are cleared; the copy is recycled once used.
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }
}
