/*
 * Runnable that, when run, hands a JsonRequest's failure (error object, numeric code and message)
 * to that request's JSON listener.
 */
package com.bralefen.sdk.hjbase.network.Request;

import com.bralefen.sdk.hjbase.network.HttpError;

class JsonFailureTask implements Runnable {
    final JsonRequest request;
    final HttpError error;
    final int code;
    final String message;

    JsonFailureTask(JsonRequest request, HttpError error, int code, String message) {
        this.request = request;
        this.error = error;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        // The listener is read when the task runs, not when it is built, so a null listener at
        // that point makes the task a no-op.
        if (request.mJsonListener != null) {
            request.mJsonListener.onFailure(error, code, message);
        }
    }
}
