/*
 * Turns gestures on a HorizontalListView into list actions. Down and fling events go straight to
 * the list's own handlers. Scroll distance is added to the list's shared nextX field, and a new
 * layout pass is requested. Taps and long presses are hit-tested against each child on screen, and
 * the child's adapter position goes to the registered listeners.
 */
package com.bralefen.views.listview;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class HorizontalGestureListener extends GestureDetector.SimpleOnGestureListener {

    final HorizontalListView listView;

    HorizontalGestureListener(HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return listView.handleDown(e);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return listView.handleFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        synchronized (listView) {
            // nextX is shared with the list's own code, so the update is made under the list's
            // lock; the requestLayout after it applies the new offset.
            listView.nextX += (int) distanceX;
        }
        listView.requestLayout();

        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        for (int i = 0; i < listView.getChildCount(); i++) {
            View child = listView.getChildAt(i);
            if (isEventOverView(e, child)) {
                if (listView.onItemClickListener != null) {
                    // Adapter position is leftViewIndex + 1 + child index; e.g. with leftViewIndex
                    // 4, child 2 maps to position 7, whose id is taken from the adapter.
                    listView.onItemClickListener.onItemClick(listView, child, listView.leftViewIndex + 1 + i, listView.adapter.getItemId(listView.leftViewIndex + 1 + i));
                }
                if (listView.onItemSelectedListener != null) {
                    listView.onItemSelectedListener.onItemSelected(listView, child, listView.leftViewIndex + 1 + i, listView.adapter.getItemId(listView.leftViewIndex + 1 + i));
                }
                // Only the first child containing the touch point gets the callbacks.
                break;
            }
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        int childCount = listView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = listView.getChildAt(i);
            if (isEventOverView(e, child)) {
                if (listView.onItemLongClickListener != null) {
                    listView.onItemLongClickListener.onItemLongClick(listView, child, listView.leftViewIndex + 1
                            + i, listView.adapter.getItemId(listView.leftViewIndex + 1 + i));
                }
                break;
            }
        }
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Returning true reports the tap as consumed; the click itself is dispatched from
        // onSingleTapConfirmed.
        return true;
    }

    /**
     * Compares the event's raw screen coordinates with the child's on-screen bounds, so the test
     * ignores where the list sits in its parent; Rect.contains treats left and top as inside and
     * right and bottom as outside.
     */
    private boolean isEventOverView(MotionEvent event, View view) {
        Rect viewRect = new Rect();
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int right = left + view.getWidth();
        int top = location[1];
        int bottom = top + view.getHeight();
        viewRect.set(left, top, right, bottom);
        return viewRect.contains((int) event.getRawX(), (int) event.getRawY());
    }

}
