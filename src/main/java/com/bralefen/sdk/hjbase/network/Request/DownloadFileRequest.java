/*
 * Streams the answer body into the file from getFile in 8 KB chunks on the network thread, calling
 * onDownloadProgress after each chunk and once more with done true. A read or write error deletes
 * the partial file and reports a type 2 failure. Otherwise the listener receives the file on the
 * main thread.
 */
package com.bralefen.sdk.hjbase.network.Request;

import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.HttpListener;
import com.bralefen.sdk.hjbase.network.HttpRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;

/**
 * GETs a file into getFile(), telling the progress on the way; the listener gets the file on the
 * main thread.
 */
public abstract class DownloadFileRequest extends HttpRequest<File> {
    protected static final String TAG = DownloadFileRequest.class.getSimpleName();

    public DownloadFileRequest(String url, HttpListener listener) {
        super(GET, url, listener);
    }

    public abstract File getFile();

    public abstract void onDownloadProgress(long progress, long contentLength, boolean done);

    @Override
    public void onResponse(Response response) {
        final File file = getFile();
        // contentLength is -1 when the server sends no length, so progress handlers have to allow
        // an unknown total.
        long length = response.body().contentLength();
        long done = 0;
        byte[] buf = new byte[8192];
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            // read returns -1 at the end of the stream, and the loop stops at any n of 0 or less.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
                done += n;
                // Called on the network thread, not the main one.
                onDownloadProgress(done, length, false);
            }
        } catch (IOException e) {
            file.delete();
            onFailure(new HttpError(e, 2));
            return;
        }
        // The final call comes after try-with-resources has closed both streams, so the file is
        // complete on disk.
        onDownloadProgress(done, length, true);
        if (mListener != null) {
            postOnMain(new Runnable() {
                @Override
                public void run() {
                    mListener.onResponse(file);
                }
            });
        }
    }
}
