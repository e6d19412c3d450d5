/* Stand-in for MagicWindow's Session (deep-link SDK analytics): page tracking is not kept. */
package com.zxinsight;

import android.content.Context;

public class Session {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
