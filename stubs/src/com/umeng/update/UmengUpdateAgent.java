/* Stand-in for Umeng's UmengUpdateAgent (app-store update check): there is never an update. */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

    public static void update(Context context) {
    }

    public static void forceUpdate(Context context) {
    }
}
