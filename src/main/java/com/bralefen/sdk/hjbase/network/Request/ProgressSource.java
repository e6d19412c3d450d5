/*
 * Forwarding source that keeps a running count of bytes read and reports it to the owning body's
 * listener after each read.
 */
package com.bralefen.sdk.hjbase.network.Request;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

class ProgressSource extends ForwardingSource {
    final ProgressResponseBody responseBody;
    /**
     * Only grows; the -1 end marker is not added.
     */
    long totalBytesRead = 0;

    ProgressSource(ProgressResponseBody responseBody, Source source) {
        super(source);
        this.responseBody = responseBody;
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        long bytesRead = super.read(sink, byteCount);
        // read() returns the number of bytes read, or -1 if this source is exhausted.
        totalBytesRead += bytesRead != -1 ? bytesRead : 0;
        // Example: reads of 100, then 100, then -1 report (100, len, false), (200, len, false) and
        // (200, len, true). OkHttp gives len as -1 when the length is unknown.
        responseBody.listener.onResponseProgress(totalBytesRead, responseBody.body.contentLength(), bytesRead == -1);
        return bytesRead;
    }
}
