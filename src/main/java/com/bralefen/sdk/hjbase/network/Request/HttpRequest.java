package com.bralefen.sdk.hjbase.network.Request;

import com.bralefen.sdk.hjbase.network.HttpListener;

/**
 * The secure string request under the name the gift list uses.
 */
public class HttpRequest extends SecurityPostStringRequest {

    public HttpRequest(String url, HttpListener listener) {
        super(url, listener);
    }
}
