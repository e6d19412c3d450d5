package com.prilafen.fmb.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.prilafen.fmb.R;

/**
 * A list row that slides open to show its hidden action part (the view with id holder inside its
 * content) and shrinks back. ListViewCompat passes it the swipes.
 */
public class SlideView extends FrameLayout {

    public static final int SLIDE_STATUS_OFF = 0;
    public static final int SLIDE_STATUS_START_SCROLL = 1;
    public static final int SLIDE_STATUS_ON = 2;

    private View holder;
    private OnSlideListener onSlideListener;
    private int status = SLIDE_STATUS_OFF;

    public SlideView(Context context) {
        super(context);
    }

    public void setContentView(View view) {
        removeAllViews();
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        holder = view.findViewById(R.id.holder);
        if (holder != null) {
            holder.setVisibility(GONE);
        }
    }

    public void setOnSlideListener(OnSlideListener onSlideListener) {
        this.onSlideListener = onSlideListener;
    }

    /** Slides the row open, showing its action part. */
    public void open() {
        if (status == SLIDE_STATUS_ON) {
            return;
        }
        if (onSlideListener != null) {
            onSlideListener.onSlide(this, SLIDE_STATUS_START_SCROLL);
        }
        if (holder != null) {
            holder.setVisibility(VISIBLE);
        }
        status = SLIDE_STATUS_ON;
        if (onSlideListener != null) {
            onSlideListener.onSlide(this, SLIDE_STATUS_ON);
        }
    }

    /** Slides the row back shut. */
    public void shrink() {
        if (holder != null) {
            holder.setVisibility(GONE);
        }
        if (status != SLIDE_STATUS_OFF) {
            status = SLIDE_STATUS_OFF;
            if (onSlideListener != null) {
                onSlideListener.onSlide(this, SLIDE_STATUS_OFF);
            }
        }
    }

    public interface OnSlideListener {
        void onSlide(View view, int status);
    }
}
