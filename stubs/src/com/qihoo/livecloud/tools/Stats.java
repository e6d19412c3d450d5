// Stand-in for the live cloud SDK's playback/publish statistics (native): it only logs.
package com.qihoo.livecloud.tools;

import android.util.Log;

public class Stats {
    private static final String TAG = "LiveCloudStats";

    public static void userStart(String sid, String uid, String bid, String cid, String ver, String os, String net,
                                 String mid, String rid) {
        Log.d(TAG, "userStart " + sid + " rid " + rid);
    }

    public static void userStop(String sid) {
        Log.d(TAG, "userStop " + sid);
    }

    public static void userForeground(String sid) {
        Log.d(TAG, "userForeground " + sid);
    }

    /** A publishing session opened / ended (recorder side). */
    public static void pubOpen(String sid) {
        Log.d(TAG, "pubOpen " + sid);
    }

    public static void pubDestroy(String sid) {
        Log.d(TAG, "pubDestroy " + sid);
    }
}
