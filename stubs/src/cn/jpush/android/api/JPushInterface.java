/*
 * Stand-in for JPush's JPushInterface (push SDK). No push service here: the alias and tags are
 * kept in memory and every setting answers success (code 0) at once; nothing is ever pushed.
 */
package cn.jpush.android.api;

import android.content.Context;

import cn.jpush.android.data.JPushLocalNotification;

import java.util.Set;

public class JPushInterface {

    private static String alias;
    private static Set<String> tags;

    public static void init(Context context) {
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
    }

    public static void addLocalNotification(Context context, JPushLocalNotification notification) {
    }

    public static void clearAllNotifications(Context context) {
    }

    public static String getRegistrationID(Context context) {
        return "";
    }
}
