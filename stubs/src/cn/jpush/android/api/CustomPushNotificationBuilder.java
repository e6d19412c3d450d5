/* Stand-in for JPush's CustomPushNotificationBuilder (push SDK): a notification style from a layout. */
package cn.jpush.android.api;

import android.content.Context;

public class CustomPushNotificationBuilder extends BasicPushNotificationBuilder {

    public CustomPushNotificationBuilder(Context context, int layoutId, int iconId, int titleId, int textId) {
        super(context);
    }
}
