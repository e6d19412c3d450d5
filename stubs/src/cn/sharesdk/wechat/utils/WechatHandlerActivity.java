/* Stand-in for ShareSDK's WechatHandlerActivity (share SDK): the WeChat callback screen's base, a plain Activity. */
package cn.sharesdk.wechat.utils;

import android.app.Activity;

public class WechatHandlerActivity extends Activity {
}
