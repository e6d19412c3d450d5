/* Stand-in for ShareSDK (share SDK): hands out one Platform per name ("Wechat", "WechatMoments"). */
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {

    private static final Map<String, Platform> platforms = new HashMap<>();

    public static void initSDK(Context context) {
    }

    public static synchronized Platform getPlatform(Context context, String name) {
        Platform p = platforms.get(name);
        if (p == null) {
            p = new Platform(name);
            platforms.put(name, p);
        }
        return p;
    }
}
