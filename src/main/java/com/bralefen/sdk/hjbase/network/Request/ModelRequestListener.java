package com.bralefen.sdk.hjbase.network.Request;

import com.bralefen.sdk.hjbase.network.HttpError;

/**
 * Result of a ModelRequest: the bean its type argument names (errno 0), or the server's errno and
 * errmsg (errno 2: the answer could not be parsed).
 */
public interface ModelRequestListener<T> {
    void onResponse(T response);

    void onFailure(HttpError error, int errno, String msg);
}
