/* Stand-in for JPush's CustomPushNotificationBuilder (push SDK): a notification style from a layout. */
package cn.jpush.android.api;

public class CustomPushNotificationBuilder extends BasicPushNotificationBuilder {
}
