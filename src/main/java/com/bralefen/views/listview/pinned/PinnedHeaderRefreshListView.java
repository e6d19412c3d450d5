/*
 * Draws a copy of the top section's header over the list after the children are drawn, and
 * rebuilds it from the PinnedSectionAdapter only when the section changes. List positions become
 * adapter positions by subtracting the header view count. locate then splits them into a section
 * and a child index, where a negative child index means the section row itself. dispatchTouchEvent
 * catches taps on the pinned copy and reports them as section clicks. Ordinary row taps go through
 * the item click listener that setOnPinnedItemClickListener installs.
 */
package com.bralefen.views.listview.pinned;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.bralefen.views.listview.RefreshListView;

/**
 * A refresh list of a PinnedSectionAdapter that keeps the header of the section at the top drawn
 * over the list (pinned), and reports taps on section headers and on children.
 */
public class PinnedHeaderRefreshListView extends RefreshListView {

    public interface OnPinnedItemClickListener {
        void onSectionClick(AdapterView<?> parent, View view, int groupPosition, long id);

        void onItemClick(AdapterView<?> parent, View view, int groupPosition, int childPosition, long id);
    }

    private PinnedSectionAdapter sectionAdapter;
    /**
     * Pinning is on by default; setPinned(false) stops drawing the copy from the next draw.
     */
    private boolean pinned = true;
    private View pinnedView;
    private int pinnedSection = -1;
    /**
     * View type of pinnedView, kept so a header of the same type can be rebuilt from the old view.
     */
    private int pinnedType = -1;
    private OnPinnedItemClickListener pinnedItemClickListener;
    /**
     * Whether the current gesture started on the pinned header and may still be a tap.
     */
    private boolean pinnedTouch;
    private float pinnedDownY;

    public PinnedHeaderRefreshListView(Context context) {
        super(context);
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
        invalidate();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Any other adapter works as a plain list, with no pinning and no pinned clicks.
        sectionAdapter = adapter instanceof PinnedSectionAdapter ? (PinnedSectionAdapter) adapter : null;
        // Dropping the old pinned view makes the next draw build one from the new adapter.
        pinnedView = null;
        pinnedSection = -1;
        super.setAdapter(adapter);
    }

    public void setOnPinnedItemClickListener(OnPinnedItemClickListener listener) {
        pinnedItemClickListener = listener;
        // Replaces any item click listener set before; a later setOnItemClickListener replaces
        // this one.
        super.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (sectionAdapter == null || pinnedItemClickListener == null) {
                    return;
                }
                // Taps on rows before the adapter's own, such as the refresh header, are ignored.
                if (position - getHeaderViewsCount() < 0) {
                    return;
                }
                int[] at = sectionAdapter.locate(position - getHeaderViewsCount());
                // A position that locate cannot place in a section is ignored.
                if (at[0] < 0) {
                    return;
                }
                if (at[1] < 0) {
                    pinnedItemClickListener.onSectionClick(parent, view, at[0], id);
                } else {
                    pinnedItemClickListener.onItemClick(parent, view, at[0], at[1], id);
                }
            }
        });
    }

    /** The section whose rows are at the top, or -1 while the list's own headers are. */
    private int topSection() {
        // Adapter position of the first visible row; it is negative while the refresh header is at
        // the top.
        int first = getFirstVisiblePosition() - getHeaderViewsCount();
        if (sectionAdapter == null || first < 0 || sectionAdapter.getCount() == 0) {
            return -1;
        }
        int section = sectionAdapter.locate(first)[0];
        // A section is pinned only when isSectionHeader is true for it.
        return section >= 0 && sectionAdapter.isSectionHeader(section) ? section : -1;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int section = pinned ? topSection() : -1;
        if (section < 0) {
            pinnedView = null;
            pinnedSection = -1;
            return;
        }
        int type = sectionAdapter.getSectionViewType(section);
        // The view is rebuilt only when the section changes, and the old view is offered for reuse
        // only if its view type matches.
        if (pinnedView == null || section != pinnedSection) {
            pinnedView = sectionAdapter.getHeaderView(section, type == pinnedType ? pinnedView : null, this);
            pinnedSection = section;
            pinnedType = type;
            // Measured to the list's inner width and its own natural height, and laid out at 0,0;
            // the canvas translation below places it.
            int width = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
            pinnedView.measure(width, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());
        }
        // The next section's header pushes the pinned one up as it arrives.
        int offset = 0;
        // List child index of the next section's header row. For example, the next section at
        // adapter position 12, one refresh header and first visible position 10 give child 3.
        int next = sectionAdapter.getSectionPosition(section + 1) + getHeaderViewsCount() - getFirstVisiblePosition();
        if (section + 1 < sectionAdapter.getSectionCount() && next >= 0 && next < getChildCount()) {
            int top = getChildAt(next).getTop();
            // The offset goes negative once that row's top rises above the pinned header's bottom.
            // For example, top 30 and height 50 give -20, so the copy is drawn 20 px higher; the
            // offset is never positive.
            offset = Math.min(0, top - pinnedView.getMeasuredHeight());
        }
        // Save and restore keep the translation from affecting anything drawn later.
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
        pinnedView.draw(canvas);
        canvas.restore();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A tap on the pinned header is a section click; the list still gets the gesture, and a
        // cancel instead of the tap's up. A finger that moves is a scroll, not a tap.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The pinned area is the strip from the list's top down to the pinned view's measured
            // height.
            pinnedTouch = pinnedView != null && pinnedSection >= 0 && ev.getY() < pinnedView.getMeasuredHeight()
                    && pinnedItemClickListener != null;
            pinnedDownY = ev.getY();
        } else if (pinnedTouch && ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(ev.getY() - pinnedDownY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            // Movement beyond the touch slop turns the gesture into a scroll.
            pinnedTouch = false;
        } else if (pinnedTouch && ev.getActionMasked() == MotionEvent.ACTION_UP) {
            pinnedTouch = false;
            if (pinnedView != null && pinnedSection >= 0 && ev.getY() < pinnedView.getMeasuredHeight()) {
                // pinnedSection is passed both as the position and as the id.
                pinnedItemClickListener.onSectionClick(this, pinnedView, pinnedSection, pinnedSection);
                // The list receives a cancel made from the up, so it clears its pressed state
                // instead of clicking the row under the pinned copy.
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                // obtain made a new event, so it is recycled here.
                cancel.recycle();
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
