package com.bralefen.sdk.hjbase.network;

import okhttp3.Call;

/**
 * A request on its way; cancel drops its answer.
 */
public class HttpTask {
    private final Call call;

    HttpTask(Call call) {
        this.call = call;
    }

    public void cancel() {
        call.cancel();
    }
}
