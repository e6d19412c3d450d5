package com.bralefen.sdk.hjbase.network.Request;

import com.bralefen.sdk.hjbase.network.HttpError;

/**
 * Runs on the main thread; onFailure posts it only when a listener is set.
 */
class UploadFileFailureTask implements Runnable {
    final UploadFileRequest request;
    final HttpError error;

    UploadFileFailureTask(UploadFileRequest request, HttpError error) {
        this.request = request;
        this.error = error;
    }

    @Override
    public void run() {
        request.mListener.onFailure(error);
    }
}
