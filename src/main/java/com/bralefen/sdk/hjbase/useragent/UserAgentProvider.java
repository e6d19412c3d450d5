/*
 * Builds the User-Agent from the SDK version, the Android release and the device model, read anew
 * on each call.
 */
package com.bralefen.sdk.hjbase.useragent;

import android.os.Build;

import com.bralefen.sdk.hjbase.env.AppEnv;

/**
 * The User-Agent of the SDK's requests.
 */
public class UserAgentProvider {

    public static String getUserAgent() {
        return "livesdk/" + AppEnv.getSDKVersionName() + " (Android " + Build.VERSION.RELEASE + "; "
                + Build.MODEL + ")";
    }
}
