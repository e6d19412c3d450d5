package com.bralefen.sdk.liveinteract.ui;

import com.bralefen.sdk.base.R;

/**
 * The twelve heart pictures of likes; a type picks one (types wrap around).
 */
public class HeartImages {
    private static final int[] HEARTS = {
            R.drawable.hj_ui_heart0, R.drawable.hj_ui_heart1, R.drawable.hj_ui_heart2, R.drawable.hj_ui_heart3,
            R.drawable.hj_ui_heart4, R.drawable.hj_ui_heart5, R.drawable.hj_ui_heart6, R.drawable.hj_ui_heart7,
            R.drawable.hj_ui_heart8, R.drawable.hj_ui_heart9, R.drawable.hj_ui_heart10, R.drawable.hj_ui_heart11};

    public static int getHeart(int type) {
        return HEARTS[Math.abs(type) % HEARTS.length];
    }
}
