/*
 * Prepares an HttpRequest by appending common query parameters and default headers, then hands it
 * to HttpClient2, either queued or run synchronously. Both public entry points go through
 * prepareRequest, which passes null on to HttpClient2 when the request is null or its URL fails
 * URLUtil.isValidUrl. All methods are static, so the held instance carries no state.
 */
package com.bralefen.sdk.hjbase.network;

import android.text.TextUtils;
import android.webkit.URLUtil;

import com.bralefen.sdk.hjbase.useragent.UserAgentProvider;
import com.bralefen.sdk.hjbase.utils.UserUtils;

import java.util.HashMap;
import java.util.Map;

public class HttpClient {

    private static HttpClient instance = new HttpClient();

    public static HttpClient getInstance() {
        return instance;
    }

    public static HttpTask addRequest(HttpRequest request) {

        return HttpClient2.enqueue(prepareRequest(request));
    }

    public static HttpResponse addRequestSync(HttpRequest request) {
        return HttpClient2.execute(prepareRequest(request));
    }

    private static HttpRequest prepareRequest(HttpRequest request) {
        if (request != null && URLUtil.isValidUrl(request.getUrl())) {
            appendCommonParams(request);
            addDefaultHeaders(request);
            return request;
        }
        return null;
    }

    private static void appendCommonParams(HttpRequest request) {
        String url = request.getUrl();
        if (!TextUtils.isEmpty(url)) {
            if (!url.contains("?")) {
                url = url + "?";
            }
            if (!url.endsWith("&") && !url.endsWith("?")) {
                url = url + "&";
            }
            String extra = HttpUtils.getExtra();
            if (extra.indexOf("?") == 0) {
                extra = extra.substring(1, extra.length());
            }
            url = url + extra;
            request.setUrl(url);
        }
    }

    /**
     * Copies each default header whose name is non-empty onto the request through addHeader.
     */
    private static void addDefaultHeaders(HttpRequest request) {
        Map<String, String> headers = getDefaultHttpHeader();
        if (headers != null && !headers.isEmpty()) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                request.addHeader(key, value);
            }
        }
    }

    /**
     * Builds a fresh map on each call: a Cookie of the form token=<value> only when the user token
     * is non-empty, and a User-Agent header in every case.
     */
    public static HashMap<String, String> getDefaultHttpHeader() {
        HashMap<String, String> headers = new HashMap<String, String>();
        if (!TextUtils.isEmpty(UserUtils.getUserToken())) {
            headers.put("Cookie", "token=" + UserUtils.getUserToken());
        }
        headers.put("User-Agent", UserAgentProvider.getUserAgent());
        return headers;
    }
}
