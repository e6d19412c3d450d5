/*
 * A single lane backed by a queue, reusing one item view that is created the first time it is
 * needed. add enqueues the message and calls next, which starts the head of the queue only when
 * the item is idle, the lane is shown and the queue is non-empty. When a flight ends, the next
 * start is posted to the view's message queue instead of running inside the end callback. Hiding
 * the lane pauses dequeuing, and showing it again resumes.
 */
package com.bralefen.sdk.liveinteract.fly;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.LinkedList;

/**
 * One fly-screen lane: its messages fly across one after another, from the right edge out of the
 * left.
 */
public class FlyView extends FrameLayout implements FlyItemView.FlyListener {
    private static final int DURATION = 6000;

    private final LinkedList<FlyMessage> queue = new LinkedList<FlyMessage>();
    private FlyItemView item;
    private boolean shown = true;

    public FlyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private FlyItemView item() {
        if (item == null) {
            item = new FlyItemView(getContext());
            item.setVisibility(INVISIBLE);
            item.setOnFlyListener(this);
            addView(item, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        return item;
    }

    /** Messages waiting and flying. */
    public int getPending() {
        // The message in flight counts as one: two queued plus one flying gives 3.
        return queue.size() + (item != null && item.running ? 1 : 0);
    }

    public void add(FlyMessage message) {
        queue.add(message);
        next();
    }

    private void next() {
        FlyItemView v = item();
        if (v.running || queue.isEmpty() || !shown) {
            return;
        }
        // Before layout the width is 0, so the screen width is used as the start x.
        int start = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        v.start(queue.poll(), start, DURATION, 0);
    }

    public void setShown(boolean show) {
        shown = show;
        setVisibility(show ? VISIBLE : INVISIBLE);
        if (show) {
            next();
        }
    }

    public void release() {
        // The queue is cleared before the cancel, so no further message is started afterwards.
        queue.clear();
        if (item != null && item.animator != null) {
            item.animator.cancel();
            item.reset();
        }
    }

    @Override
    public void onFlyStart(FlyItemView v) {
    }

    @Override
    public void onFlyEnd(FlyItemView v) {
        // Posting defers next until the end callback has returned.
        post(new Runnable() {
            @Override
            public void run() {
                next();
            }
        });
    }
}
