/*
 * Shows either an official badge or a level badge as a small, centred, white 10sp label over a
 * drawable background. The one-argument setLevel is the shortcut for a user who is not official.
 */
package com.bralefen.sdk.liveinteract.chat;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.bralefen.sdk.base.R;

/**
 * A user's level badge ("Lv 12"), or the official badge.
 */
public class UserLevelView extends TextView {

    public UserLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(10);
        setIncludeFontPadding(false);
    }

    public void setLevel(int level) {
        setLevel(level, false);
    }

    public void setLevel(int level, boolean official) {
        if (official) {
            setBackgroundResource(R.drawable.hj_ui_level_official);
            setText("官方");
        } else {
            setBackgroundResource(R.drawable.hj_ui_level_1);
            // Levels below 1, including 0 and negatives, show as Lv1, and there is no space before
            // the number: setLevel(-3) shows "Lv1" and setLevel(12) shows "Lv12".
            setText("Lv" + Math.max(level, 1));
        }
    }
}
