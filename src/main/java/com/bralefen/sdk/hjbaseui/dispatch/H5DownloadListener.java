/*
 * Hands each download link from an H5 page to whatever app handles ACTION_VIEW for that URL, and
 * shows a short toast when no app can.
 */
package com.bralefen.sdk.hjbaseui.dispatch;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.bralefen.sdk.base.utils.ToastUtils;

/**
 * A download link in an H5 page goes to the browser.
 */
class H5DownloadListener implements DownloadListener {
    final Activity activity;

    H5DownloadListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                long contentLength) {
        // startActivity throws ActivityNotFoundException when no app can open the URL. Catching it
        // turns that into a toast instead of a crash.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShort(activity, "无法下载");
        }
    }
}
