// Stand-in for the velmenex share library (RefineitShareLib) and the share apps behind it (WeChat, QQ, Weibo): each share is taken at once as done; the result goes out as the library's broadcast (RefineitShareCode) and a toast.
package com.velmenex.share.library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.Toast;

import java.util.ArrayList;

public class RefineitShareLib {
    private static final RefineitShareLib INSTANCE = new RefineitShareLib();

    public static RefineitShareLib getInstance() {
        return INSTANCE;
    }

    public void init(RefineitShareConfiguration configuration) {
    }

    public void shareWeChatWeb(Context context, boolean timeline, String title, String desc, String url, Bitmap thumb) {
        done(context, RefineitShareCode.IntentAction.WECHAT_SHARE, timeline ? "微信朋友圈" : "微信", title);
    }

    public void shareQQ(Context context, String title, String url, String desc, String imageUrl) {
        done(context, RefineitShareCode.IntentAction.QQ_SHARE, "QQ", title);
    }

    public void shareQQZone(Context context, String title, String url, String desc, ArrayList<String> images) {
        done(context, RefineitShareCode.IntentAction.QQ_SHARE, "QQ空间", title);
    }

    public void shareSinaWeb(Activity activity, String title, String desc, Bitmap image, Bitmap thumb, String url) {
        done(activity, RefineitShareCode.IntentAction.SINA_SHARE, "新浪微博", title);
    }

    private void done(Context context, String action, String platform, String title) {
        Intent result = new Intent(action);
        result.putExtra(RefineitShareCode.CallBackCode.CODE_KEY, RefineitShareCode.CallBackCode.CODE_VALUE_OK);
        context.sendBroadcast(result);
        Toast.makeText(context, "已分享到" + platform + "：" + title, Toast.LENGTH_SHORT).show();
    }
}
