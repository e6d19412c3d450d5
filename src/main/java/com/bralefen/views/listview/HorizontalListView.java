/*
 * Keeps the scroll position as a pixel offset. Gestures and the Scroller set nextX, and each
 * layout pass moves the children from currentX to nextX. onLayout puts children pushed fully off
 * either side into a reuse queue, adds adapter views at the right and left until the width is
 * covered, then places the children side by side from displayOffset. HorizontalGestureListener
 * calls handleFling and handleDown, which share the Scroller. A data change sets a flag that the
 * next layout turns into a rebuild at the same offset.
 */
package com.bralefen.views.listview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * A list laid out left to right that scrolls and flings sideways. Only the visible items have
 * views; views scrolled out are kept for reuse. Taps and long presses go to the item listeners
 * (see HorizontalGestureListener).
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    ListAdapter adapter;
    /**
     * Adapter position of the item just left of the first child; -1 means the first child is item
     * 0.
     */
    int leftViewIndex = -1;
    /**
     * Adapter position of the next item to add at the right, which is one past the last child.
     */
    private int rightViewIndex = 0;
    /**
     * Scroll offset the next layout pass moves to; currentX is where the children sit now.
     */
    int nextX;
    private int currentX;
    /**
     * Largest scroll offset. It stays unknown (MAX_VALUE) until fillListRight has measured the
     * last item.
     */
    private int maxX = Integer.MAX_VALUE;
    /**
     * Left edge, in view pixels, of the first child; it is negative while that child is partly
     * scrolled off.
     */
    private int displayOffset = 0;
    private Scroller scroller;
    private GestureDetector gesture;
    /**
     * Views removed from either end. getView receives one back as its convertView, or null when
     * the queue is empty.
     */
    private final Queue<View> removedViews = new LinkedList<View>();
    OnItemSelectedListener onItemSelectedListener;
    OnItemClickListener onItemClickListener;
    OnItemLongClickListener onItemLongClickListener;
    /**
     * Set by the observer under this view's lock; onLayout reads and clears it under the same
     * lock.
     */
    private boolean dataChanged = false;

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            synchronized (HorizontalListView.this) {
                dataChanged = true;
            }
            invalidate();
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            // Unlike onChanged, which keeps the scroll offset, this drops all views and scrolls
            // back to the start.
            reset();
            invalidate();
            requestLayout();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Restores the empty, unscrolled state. The new Scroller also drops any fling in progress.
     */
    private synchronized void init() {
        leftViewIndex = -1;
        rightViewIndex = 0;
        displayOffset = 0;
        currentX = 0;
        nextX = 0;
        maxX = Integer.MAX_VALUE;
        scroller = new Scroller(getContext());
        gesture = new GestureDetector(getContext(), new HorizontalGestureListener(this));
    }

    @Override
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setAdapter(ListAdapter newAdapter) {
        if (adapter != null) {
            // Unregisters from the old adapter so its later changes no longer relayout this view.
            adapter.unregisterDataSetObserver(dataObserver);
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        reset();
    }

    private synchronized void reset() {
        init();
        removeAllViewsInLayout();
        requestLayout();
    }

    @Override
    public void setSelection(int position) {
    }

    /**
     * A viewPos of -1 appends at the right end and 0 prepends at the left. Each child is measured
     * at most this view's width and height.
     */
    private void addAndMeasureChild(final View child, int viewPos) {
        LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        addViewInLayout(child, viewPos, params, true);
        child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
    }

    @Override
    protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        // Rebuilds every child from the adapter but keeps the offset. After init, currentX is 0
        // and nextX is the old offset, so this pass refills from item 0 shifted left by that
        // offset. maxX is unknown again until the last item is measured.
        if (dataChanged) {
            int oldCurrentX = currentX;
            init();
            removeAllViewsInLayout();
            nextX = oldCurrentX;
            dataChanged = false;
        }
        // While a fling runs, its current position becomes the target.
        if (scroller.computeScrollOffset()) {
            nextX = scroller.getCurrX();
        }
        // Clamps the target to 0..maxX and stops the fling at either end.
        if (nextX <= 0) {
            nextX = 0;
            scroller.forceFinished(true);
        }
        if (nextX >= maxX) {
            nextX = maxX;
            scroller.forceFinished(true);
        }
        // dx is how far the children move in this pass. For example, currentX 300 and nextX 250
        // give dx 50, so the children shift 50 px right.
        int dx = currentX - nextX;
        removeNonVisibleItems(dx);
        fillList(dx);
        positionItems(dx);
        currentX = nextX;
        // Each pass posts another layout while the fling runs, so the fling advances one pass at a
        // time until the Scroller finishes.
        if (!scroller.isFinished()) {
            post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
        }
    }

    private void fillList(final int dx) {
        int edge = 0;
        // Fills to the right from the last child's right edge, then to the left from the first
        // child's left edge; with no children both start at 0.
        View child = getChildAt(getChildCount() - 1);
        if (child != null) {
            edge = child.getRight();
        }
        fillListRight(edge, dx);
        edge = 0;
        child = getChildAt(0);
        if (child != null) {
            edge = child.getLeft();
        }
        fillListLeft(edge, dx);
    }

    private void fillListRight(int rightEdge, final int dx) {
        // Edges are tested where they will be after the shift by dx.
        while (rightEdge + dx < getWidth() && rightViewIndex < adapter.getCount()) {
            View child = adapter.getView(rightViewIndex, removedViews.poll(), this);
            addAndMeasureChild(child, -1);
            rightEdge += child.getMeasuredWidth();
            // Once the last item is measured, its right edge fixes maxX. For example, currentX 0,
            // a right edge of 1500 and a width of 1080 give maxX 420; content narrower than the
            // view gives 0.
            if (rightViewIndex == adapter.getCount() - 1) {
                maxX = Math.max(0, currentX + rightEdge - getWidth());
            }
            rightViewIndex++;
        }
    }

    private void fillListLeft(int leftEdge, final int dx) {
        while (leftEdge + dx > 0 && leftViewIndex >= 0) {
            View child = adapter.getView(leftViewIndex, removedViews.poll(), this);
            addAndMeasureChild(child, 0);
            leftEdge -= child.getMeasuredWidth();
            leftViewIndex--;
            // Moves the first child's left edge back by the new item's width, so positionItems
            // places the new item before the old first child.
            displayOffset -= child.getMeasuredWidth();
        }
    }

    private void removeNonVisibleItems(final int dx) {
        View child = getChildAt(0);
        // A child whose right edge would be at or left of 0 is off screen. Its width is added to
        // displayOffset so the children that remain keep their places.
        while (child != null && child.getRight() + dx <= 0) {
            displayOffset += child.getMeasuredWidth();
            removedViews.offer(child);
            removeViewInLayout(child);
            leftViewIndex++;
            child = getChildAt(0);
        }
        child = getChildAt(getChildCount() - 1);
        // A child whose left edge would be at or past the width is off screen on the right.
        while (child != null && child.getLeft() + dx >= getWidth()) {
            removedViews.offer(child);
            removeViewInLayout(child);
            rightViewIndex--;
            child = getChildAt(getChildCount() - 1);
        }
    }

    private void positionItems(final int dx) {
        if (getChildCount() > 0) {
            // Applies the shift, then lays the children side by side in child order, each at its
            // measured size from the top.
            displayOffset += dx;
            int left = displayOffset;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int childWidth = child.getMeasuredWidth();
                child.layout(left, 0, left + childWidth, child.getMeasuredHeight());
                left += childWidth;
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        // The gesture detector sees every event whatever the children did, and the event counts as
        // handled if either took it.
        handled |= gesture.onTouchEvent(ev);
        return handled;
    }

    boolean handleFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        synchronized (HorizontalListView.this) {
            // Velocity is negated, so a leftward swipe (negative velocityX) raises the offset and
            // shows later items. The fling starts at nextX and stays within 0..maxX.
            scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
        }
        requestLayout();
        return true;
    }

    boolean handleDown(MotionEvent e) {
        // A touch-down stops a fling where it is.
        scroller.forceFinished(true);
        return true;
    }
}
