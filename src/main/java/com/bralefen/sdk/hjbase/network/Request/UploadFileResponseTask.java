package com.bralefen.sdk.hjbase.network.Request;

import org.json.JSONObject;

/**
 * Runs on the main thread; onResponse posts it only when a listener is set.
 */
class UploadFileResponseTask implements Runnable {
    final UploadFileRequest request;
    final JSONObject object;

    UploadFileResponseTask(UploadFileRequest request, JSONObject object) {
        this.request = request;
        this.object = object;
    }

    @Override
    public void run() {
        request.mListener.onResponse(object);
    }
}
