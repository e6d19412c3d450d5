package com.bralefen.sdk.hjbase.network;

/**
 * The answer of a request sent synchronously: its HTTP code and body, or the error.
 */
public class HttpResponse {
    public final int code;
    public final String body;
    public final HttpError error;

    HttpResponse(int code, String body, HttpError error) {
        this.code = code;
        this.body = body;
        this.error = error;
    }
}
