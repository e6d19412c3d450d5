package com.bralefen.sdk.hjbase.network;

import android.net.Uri;
import android.text.TextUtils;

import com.bralefen.sdk.hjbase.env.AppConstants;
import com.bralefen.sdk.hjbase.env.AppEnv;

import java.util.Map;

/**
 * Builds the query part of SDK API urls.
 */
public class HttpUtils {

    /**
     * The url with the parameters added to its query (empty keys are skipped).
     */
    public static String formatUrlByMethod(String url, Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (TextUtils.isEmpty(e.getKey())) {
                continue;
            }
            sb.append(sb.indexOf("?") < 0 ? "?" : (sb.charAt(sb.length() - 1) == '?' || sb.charAt(sb.length() - 1) == '&' ? "" : "&"));
            sb.append(Uri.encode(e.getKey())).append('=').append(Uri.encode(e.getValue() == null ? "" : e.getValue()));
        }
        return sb.toString();
    }

    /**
     * The parameters every request carries: partner, app id, platform and SDK version.
     */
    public static String getExtra() {
        return "partner=" + Uri.encode(AppConstants.PARTNER_SOURCE)
                + "&appid=" + Uri.encode(AppConstants.THIRD_APPID)
                + "&platform=android"
                + "&sdk_version=" + Uri.encode(AppEnv.getSDKVersionName());
    }
}
