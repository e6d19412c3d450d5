/*
 * Stand-in for JPush's JPushInterface (push SDK). No push service here: the alias and tags are
 * kept in memory and every setting answers success (code 0) at once; nothing is ever pushed.
 */
package cn.jpush.android.api;

import android.content.Context;

import cn.jpush.android.data.JPushLocalNotification;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class JPushInterface {

    private static String alias;
    private static Set<String> tags;
    private static final Map<Integer, BasicPushNotificationBuilder> builders = new HashMap<>();
    private static final List<JPushLocalNotification> notifications = new ArrayList<>();

    public static void init(Context context) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        if (alias != null) JPushInterface.alias = alias;
        if (tags != null) JPushInterface.tags = tags;
        if (callback != null) callback.gotResult(0, JPushInterface.alias, JPushInterface.tags);
    }

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        setAliasAndTags(context, alias, null, callback);
    }

    public static void setPushNotificationBuilder(Integer id, BasicPushNotificationBuilder builder) {
        builders.put(id, builder);
    }

    public static void addLocalNotification(Context context, JPushLocalNotification notification) {
        notifications.add(notification);
    }

    public static void clearAllNotifications(Context context) {
        notifications.clear();
    }

    public static String getRegistrationID(Context context) {
        return "";
    }

    /** The alias last set (for a look at what the app told the push service). */
    public static String getAlias() {
        return alias;
    }
}
