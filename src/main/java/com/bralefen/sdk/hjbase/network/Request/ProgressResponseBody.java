/*
 * Wraps an OkHttp response body so every byte read from it is counted and reported to a
 * ProgressListener. Content type and length come from the wrapped body. Reading goes through one
 * ProgressSource created on the first call to source().
 */
package com.bralefen.sdk.hjbase.network.Request;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {
    final ResponseBody body;
    final ProgressListener listener;

    /**
     * Created once and reused, so every read shares a single ProgressSource and its running byte
     * total. A new wrapper on each call would reset the count.
     */
    private BufferedSource source;

    public ProgressResponseBody(ResponseBody body, ProgressListener listener) {
        this.body = body;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (source == null) {
            source = Okio.buffer(wrapSource(body.source()));
        }
        return source;
    }

    private Source wrapSource(Source source) {
        return new ProgressSource(this, source);
    }

    public interface ProgressListener {
        /**
         * Called after every read with the running byte total, the wrapped body's length, and
         * whether the stream has ended.
         */
        void onResponseProgress(long bytesRead, long contentLength, boolean done);
    }
}
