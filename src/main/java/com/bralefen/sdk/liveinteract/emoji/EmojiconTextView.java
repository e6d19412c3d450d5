package com.bralefen.sdk.liveinteract.emoji;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * One emoji of the emoji keyboard, drawn at the emoji size.
 */
public class EmojiconTextView extends TextView {

    public EmojiconTextView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public void setEmojiconSize(int size) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size * 0.8f);
    }
}
