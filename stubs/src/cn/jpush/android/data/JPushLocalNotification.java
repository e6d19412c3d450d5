/* Stand-in for JPush's JPushLocalNotification (push SDK): a notification scheduled on the device. */
package cn.jpush.android.data;

public class JPushLocalNotification {
}
