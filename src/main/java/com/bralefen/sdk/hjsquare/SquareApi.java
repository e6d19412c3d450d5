/*
 * Static helpers that build feed query URLs from a parameter map and queue them on HttpClient as
 * GET requests whose parsed FocusData goes to the given listener. Both methods read SDKCore's
 * showSecretLive flag to decide the privacy parameter and log the final URL only in debug mode.
 */
package com.bralefen.sdk.hjsquare;

import android.util.Log;

import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpConstant;
import com.bralefen.sdk.hjbase.network.HttpUtils;
import com.bralefen.sdk.hjbase.network.Request.ModelRequest;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjdata.bean.FocusData;

import java.util.HashMap;
import java.util.Map;

public final class SquareApi {
    private SquareApi() {
        // Throwing here blocks instantiation even through reflection.
        throw new AssertionError();
    }

    public static void getLiveList(String name, int num, String offset,
                                   ModelRequestListener<FocusData> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        // num is turned into a string because the map holds only strings.
        params.put("num", num + "");
        // In this method privacy is only sent as Y; when secret lives are hidden the parameter is
        // left out entirely.
        if (SDKCore.getInstance().showSecretLive) {
            params.put("privacy", "Y");
        }
        params.put("offset", offset);
        // formatUrlByMethod combines the FEED.getFeeds endpoint with the parameters into the
        // request URL.
        String url = HttpUtils.formatUrlByMethod(HttpConstant.FEED.getFeeds, params);
        if (SDKCore.isDebugMode()) {
            Log.d("BRALEFEN_DEBUG", "getLiveList---" + url);
        }
        // 0 = GET
        HttpClient.addRequest(new ModelRequest<>(0, url, listener));
    }

    public static void getUserFeeds(String uid, int num, String offset,
                                    ModelRequestListener<FocusData> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        // repost is fixed to N for every call.
        params.put("repost", "N");
        if (SDKCore.getInstance().showSecretLive) {
            params.put("privacy", "Y");
        }
        params.put("num", num + "");
        params.put("offset", offset);
        // This put runs after the showSecretLive check, so privacy is sent as N unless
        // secret lives are shown.
        if (!SDKCore.getInstance().showSecretLive) {
            params.put("privacy", "N");
        }
        String url = HttpUtils.formatUrlByMethod(HttpConstant.FEED.getUserFeeds, params);
        if (SDKCore.isDebugMode()) {
            Log.d("BRALEFEN_DEBUG", "getUserFeeds---" + url);
        }
        // 0 = GET
        HttpClient.addRequest(new ModelRequest<>(0, url, listener));
    }
}
