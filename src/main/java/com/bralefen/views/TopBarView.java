/*
 * Builds the title bar in code, not from a layout file. It has a dark grey background and three
 * white, centred TextViews: back on the left, the title in the middle, and a right one that starts
 * with empty text. Each TextView fills the bar's height and has the same horizontal padding.
 */
package com.bralefen.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The SDK screens' title bar: a back button on the left, the title in the middle and a text
 * button on the right (hidden until given text).
 */
public class TopBarView extends RelativeLayout {
    public final TextView backButton;
    public final TextView leftButton;
    public final TextView titleView;
    public final TextView rightButton;

    public TopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0x33, 0x33, 0x33));
        // 12 dp converted to pixels for this screen, e.g. 36 px at density 3.0.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());

        backButton = text(context, "返回", pad);
        // Gives the back button the SDK resource id top_bar_left_btn, so a lookup by that id in
        // this bar returns it.
        backButton.setId(com.bralefen.sdk.base.R.id.top_bar_left_btn);
        LayoutParams left = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        left.addRule(ALIGN_PARENT_LEFT);
        addView(backButton, left);
        // leftButton and backButton are the same TextView, so text or listeners set through one
        // show on the other.
        leftButton = backButton;

        titleView = text(context, "", pad);
        // Only the title gets 18 sp text; the buttons keep the TextView default size.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        LayoutParams center = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        center.addRule(CENTER_IN_PARENT);
        addView(titleView, center);

        // Its text is empty, so with WRAP_CONTENT it is only as wide as its padding and shows
        // nothing.
        rightButton = text(context, "", pad);
        LayoutParams right = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        right.addRule(ALIGN_PARENT_RIGHT);
        addView(rightButton, right);
    }

    private static TextView text(Context context, String text, int pad) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setPadding(pad, 0, pad, 0);
        return view;
    }
}
