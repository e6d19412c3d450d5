/*
 * Runnable that passes a parsed JSONObject to a JsonRequest's JSON listener, skipping the call
 * when that listener is null at run time.
 */
package com.bralefen.sdk.hjbase.network.Request;

import org.json.JSONObject;

class JsonResponseTask implements Runnable {
    final JsonRequest request;
    final JSONObject object;

    JsonResponseTask(JsonRequest request, JSONObject object) {
        this.request = request;
        this.object = object;
    }

    @Override
    public void run() {
        if (request.mJsonListener != null) {
            request.mJsonListener.onResponse(object);
        }
    }
}
