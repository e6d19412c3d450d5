/*
 * Slides the panel in from below its own bottom edge and back out, using view property animations.
 * Their durations default to 300 ms and can be changed before each call.
 */
package com.bralefen.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

/**
 * A menu panel that slides up from the bottom when popped and back down when dismissed.
 */
public class MenuRelativeLayout extends RelativeLayout {
    private int popTime = 300;
    private int dismissTime = 300;

    public MenuRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMenuPopTime(int millis) {
        popTime = millis;
    }

    public void setMenuDismissTime(int millis) {
        dismissTime = millis;
    }

    public void popMenu() {
        setVisibility(View.VISIBLE);
        // Before the first layout the height is 0, so translating by it would not hide the panel.
        // The slide waits for the first pre-draw, when the height is known.
        if (getHeight() > 0) {
            slideUp();
        } else {
            getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removed at once so the slide runs on the first frame only, not on every
                    // later draw.
                    getViewTreeObserver().removeOnPreDrawListener(this);
                    slideUp();
                    return true;
                }
            });
        }
    }

    private void slideUp() {
        setTranslationY(getHeight());
        animate().translationY(0).setDuration(popTime).start();
    }

    public void dismissMenu() {
        // Leaves the view VISIBLE and only moves it one full height down.
        animate().translationY(getHeight()).setDuration(dismissTime).start();
    }
}
