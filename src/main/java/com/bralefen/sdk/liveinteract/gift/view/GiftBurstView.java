package com.bralefen.sdk.liveinteract.gift.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The round combo button of the gift panel; its text counts down the tenths of a second left to
 * send the same gift again.
 */
public class GiftBurstView extends TextView {

    public GiftBurstView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }
}
