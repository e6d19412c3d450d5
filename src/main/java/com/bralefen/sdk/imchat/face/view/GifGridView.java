/*
 * A GridView that, once a long press has happened on it, turns later finger moves into
 * item-to-item reports and the lift into a release report. It consumes those events, so the grid
 * neither scrolls nor clicks while doing so. The tracking flag is the shared state: each
 * ACTION_DOWN clears it, the wrapped item long-click listener or performLongClick sets it, and the
 * release clears it again. downPosition and lastPosition hold the item first touched and the last
 * item reported.
 */
package com.bralefen.sdk.imchat.face.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * A grid of GIF emojis: after a long press, moving the finger reports the item under it (a
 * preview), and lifting it reports the release.
 */
public class GifGridView extends GridView {
    private GifGridTouchListener touchListener;
    private boolean tracking;
    private int downPosition = INVALID_POSITION;
    private int lastPosition = INVALID_POSITION;

    public GifGridView(Context context) {
        super(context);
        // Passing null still installs the wrapper, so a long press starts tracking even if no
        // other listener is ever set.
        setOnItemLongClickListener(null);
    }

    /**
     * The grid's item long press does not go through performLongClick, so the listener given
     * (FaceView sets its own) is wrapped to start tracking first.
     */
    @Override
    public void setOnItemLongClickListener(final OnItemLongClickListener listener) {
        super.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                tracking = true;
                return listener != null && listener.onItemLongClick(parent, view, position, id);
            }
        });
    }

    public void setGifGridViewTouchMoveListener(GifGridTouchListener listener) {
        touchListener = listener;
    }

    @Override
    public boolean performLongClick() {
        tracking = true;
        return super.performLongClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                tracking = false;
                // pointToPosition gives INVALID_POSITION when the finger is on a gap, and then the
                // first move report names INVALID_POSITION as the previous item.
                downPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
                lastPosition = downPosition;
                break;
            case MotionEvent.ACTION_MOVE:
                if (tracking && touchListener != null) {
                    int position = pointToPosition((int) ev.getX(), (int) ev.getY());
                    // Moves over gaps are not reported and leave lastPosition as it was, but they
                    // are still consumed.
                    if (position != INVALID_POSITION) {
                        touchListener.onItemMoved(lastPosition, position, ev.getX(), ev.getY(), ev.getRawX(), ev.getRawY());
                        lastPosition = position;
                    }
                    // Not passing the move to super keeps the grid from scrolling while a preview
                    // is shown.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (tracking && touchListener != null) {
                    tracking = false;
                    // The release reports the last item reported. For example, down on item 2,
                    // moved to 5, then onto a gap: onItemReleased(5, 2).
                    touchListener.onItemReleased(lastPosition, downPosition);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
