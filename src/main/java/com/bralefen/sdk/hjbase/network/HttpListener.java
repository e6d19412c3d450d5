package com.bralefen.sdk.hjbase.network;

/**
 * Result of an HttpRequest: its parsed answer, or the error that stopped it.
 */
public interface HttpListener<T> {
    void onResponse(T response);

    void onFailure(HttpError error);
}
