/*
 * Runnable that delivers a ModelRequest failure, with its error object, numeric code and message,
 * to the request's model listener.
 */
package com.bralefen.sdk.hjbase.network.Request;

import com.bralefen.sdk.hjbase.network.HttpError;

class ModelFailureTask implements Runnable {
    final ModelRequest request;
    final HttpError error;
    final int code;
    final String message;

    ModelFailureTask(ModelRequest request, HttpError error, int code, String message) {
        this.request = request;
        this.error = error;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        // No null check; ModelRequest.onResponse returns early when mModelListener is null.
        request.mModelListener.onFailure(error, code, message);
    }
}
