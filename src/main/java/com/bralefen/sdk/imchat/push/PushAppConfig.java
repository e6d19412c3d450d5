package com.bralefen.sdk.imchat.push;

import android.net.Uri;
import android.text.TextUtils;

import com.bralefen.sdk.hjbase.network.HttpConstant;

/**
 * Where the live rooms' IM server is: on the SDK server's host (HJSDK.init sets it from the app's
 * server setting), at the IM port; and the app id the IM connection is opened for.
 */
public enum PushAppConfig {
    INSTANCE;

    /** The IM server's port. */
    public static final int IM_PORT = 8766;

    private static final int APP_ID = 2080;

    public int getAppId() {
        return APP_ID;
    }

    public String getHost() {
        String host = Uri.parse(HttpConstant.FEED.getFeed).getHost();
        return TextUtils.isEmpty(host) ? "127.0.0.1" : host;
    }

    public int getPort() {
        return IM_PORT;
    }
}
