/* Stand-in for JPush's BasicPushNotificationBuilder (push SDK): the style of a push notification. */
package cn.jpush.android.api;

public class BasicPushNotificationBuilder {
}
