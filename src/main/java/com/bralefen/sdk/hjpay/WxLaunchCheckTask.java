package com.bralefen.sdk.hjpay;

import android.webkit.WebViewClient;

import com.bralefen.sdk.base.utils.LogUtils;

/**
 * Runs a second after the cashier handed the payment to WeChat, to log that hand-over.
 */
class WxLaunchCheckTask implements Runnable {
    final WebViewClient client;

    WxLaunchCheckTask(WebViewClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        LogUtils.d("H5PayActivity", "weixin pay launched from ", client);
    }
}
