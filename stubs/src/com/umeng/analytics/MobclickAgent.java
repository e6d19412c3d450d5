/* Stand-in for Umeng's MobclickAgent (analytics): page events are not sent anywhere. */
package com.umeng.analytics;

public class MobclickAgent {

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }
}
