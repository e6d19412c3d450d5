/*
 * Reports the outcome of a share to the page shown in the activity's web view. It builds a JSON
 * object with errno 0 and a success message, or errno 1 and a failure message. It then passes that
 * object to the page's appShareCallback function through a javascript: URL. The data argument is
 * never read, and nothing is sent once the activity is finishing.
 */
package com.bralefen.sdk.hjbaseui.dispatch;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.env.PartnerResultCallback;

import org.json.JSONStringer;

class ShareResultCallback implements PartnerResultCallback {
    final ActivityH5Inner activity;

    ShareResultCallback(ActivityH5Inner activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        if (!activity.isFinishing()) {
            String ret = "分享成功";
            try {
                JSONStringer s = new JSONStringer();
                s.object();
                s.key("errno");
                s.value(0);
                s.key("errmsg");
                s.value(ret);
                s.endObject();
                // If building the JSON throws, ret keeps the bare message text and that text is
                // passed to the page instead.
                ret = s.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            LogUtils.e("share", "分享结果回调" + ret);
            // The JSON text is wrapped in single quotes inside the script, so the page function
            // receives it as a string argument.
            activity.webView.loadUrl("javascript:appShareCallback('" + ret + "')");
        }
    }

    @Override
    public void onFailure(Object data) {
        if (!activity.isFinishing()) {
            String ret = "分享失败";
            try {
                JSONStringer s = new JSONStringer();
                s.object();
                s.key("errno");
                s.value(1);
                s.key("errmsg");
                s.value(ret);
                s.endObject();
                ret = s.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            LogUtils.e("share", "分享结果回调" + ret);
            activity.webView.loadUrl("javascript:appShareCallback('" + ret + "')");
        }
    }
}
