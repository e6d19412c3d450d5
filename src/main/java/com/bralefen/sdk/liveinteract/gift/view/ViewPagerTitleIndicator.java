/*
 * Builds one clickable TextView per title inside a horizontal LinearLayout and draws an underline
 * under the selected child. Text size, colors and column width are read only when setTitles builds
 * the views, so they must be set before it. A tap selects the title and then tells the listener,
 * while a direct call to setTitleSelected changes the selection without calling the listener.
 */
package com.bralefen.sdk.liveinteract.gift.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A row of page titles of equal width over a pager; the selected title is drawn selected and
 * underlined, and a tap on a title is passed to the listener.
 */
public class ViewPagerTitleIndicator extends LinearLayout {

    public interface TitleIndicatorListener {
        void onTitleClick(int currentItem);
    }

    /**
     * Color of the underline; setIndicatorColorResId replaces the default.
     */
    private final Paint indicatorPaint = new Paint();
    private ColorStateList textColors;
    /**
     * Size in sp for titles built after it is set.
     */
    private float textSize = 14;
    /**
     * Width of each title. It is WRAP_CONTENT by default, so titles are as wide as their text
     * unless a fixed width is set.
     */
    private int columnWidth = LayoutParams.WRAP_CONTENT;
    private int selected;
    private TitleIndicatorListener listener;

    public ViewPagerTitleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        // A LinearLayout draws nothing of its own by default; without this, onDraw and the
        // underline would be skipped.
        setWillNotDraw(false);
        indicatorPaint.setColor(0xFFFF4061);
    }

    public void setIndicatorColorResId(int colorResId) {
        indicatorPaint.setColor(getResources().getColor(colorResId));
        invalidate();
    }

    public void setTextColorStateList(ColorStateList colors) {
        textColors = colors;
    }

    public void setTextViewSize(int sp) {
        textSize = sp;
    }

    public void setViewPagerTitle(TitleIndicatorListener listener) {
        this.listener = listener;
    }

    public void setColumnWidth(int width) {
        columnWidth = width;
    }

    public void setTitles(List<String> titles, int selectedIndex) {
        // Rebuilding drops the old titles and their click handlers.
        removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            final int index = i;
            TextView title = new TextView(getContext());
            title.setText(titles.get(i));
            title.setGravity(Gravity.CENTER);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            if (textColors != null) {
                title.setTextColor(textColors);
            }
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selects before notifying, so the new state is already set when the listener
                    // runs.
                    setTitleSelected(index);
                    if (listener != null) {
                        listener.onTitleClick(index);
                    }
                }
            });
            addView(title, new LayoutParams(columnWidth, LayoutParams.MATCH_PARENT));
        }
        setTitleSelected(selectedIndex);
    }

    public void setTitleSelected(int index) {
        selected = index;
        // Marks only the chosen child as selected, which makes it take its selected color from the
        // text color list.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View title = getChildAt(selected);
        // An index with no child draws no underline.
        if (title != null) {
            // A 2 dp bar along the bottom edge spanning the middle half of the title: for a title
            // from 0 to 200 px, it runs from 50 to 150.
            float h = 2 * getResources().getDisplayMetrics().density;
            float inset = title.getWidth() / 4f;
            canvas.drawRect(title.getLeft() + inset, getHeight() - h, title.getRight() - inset, getHeight(), indicatorPaint);
        }
    }
}
