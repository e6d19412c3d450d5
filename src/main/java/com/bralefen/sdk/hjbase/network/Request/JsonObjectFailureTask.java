/*
 * Runnable that delivers a stored HttpError to a JsonObjectRequest's listener when it runs.
 */
package com.bralefen.sdk.hjbase.network.Request;

import com.bralefen.sdk.hjbase.network.HttpError;

class JsonObjectFailureTask implements Runnable {
    final JsonObjectRequest request;
    final HttpError error;

    JsonObjectFailureTask(JsonObjectRequest request, HttpError error) {
        this.request = request;
        this.error = error;
    }

    @Override
    public void run() {
        // There is no null check here; JsonObjectRequest only creates this task after seeing a
        // non-null listener.
        request.mListener.onFailure(error);
    }
}
