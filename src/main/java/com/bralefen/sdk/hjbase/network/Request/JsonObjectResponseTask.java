/*
 * Runnable that hands a parsed JSONObject to a JsonObjectRequest's listener when it runs.
 */
package com.bralefen.sdk.hjbase.network.Request;

import org.json.JSONObject;

class JsonObjectResponseTask implements Runnable {
    final JsonObjectRequest request;
    final JSONObject object;

    JsonObjectResponseTask(JsonObjectRequest request, JSONObject object) {
        this.request = request;
        this.object = object;
    }

    @Override
    public void run() {
        // Relies on the caller having checked that mListener is non-null before posting.
        request.mListener.onResponse(object);
    }
}
