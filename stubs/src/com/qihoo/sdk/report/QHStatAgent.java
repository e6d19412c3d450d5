// Stand-in for the 360 analytics SDK (com.qihoo.sdk.report.QHStatAgent): takes every event and sends nothing.
package com.qihoo.sdk.report;

import android.content.Context;

import java.util.HashMap;

public class QHStatAgent {

    public static void setUserId(Context context, String userId) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, HashMap<String, String> params) {
    }

    public static void onPushEvent(Context context, String id, int type) {
    }

    public static void onPushEvent(Context context, String pushId, int widgetShow, String content) {
    }

    public static void onPageStart(Context context, String page) {
    }

    public static void onPageEnd(Context context, String page) {
    }

    public static void onPause(Context context) {
    }

    public static void onResume(Context context) {
    }
}
