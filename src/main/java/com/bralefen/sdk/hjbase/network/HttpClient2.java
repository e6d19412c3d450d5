/*
 * Runs HttpRequests on one shared OkHttp client with a 15 s connect and 30 s read timeout. enqueue
 * sends the call in the background and gives a 2xx answer to the request's onResponse on OkHttp's
 * thread, or an HttpError of type 1 to onFailure. Both callbacks drop a call that was cancelled
 * through the returned HttpTask. execute blocks the caller and packs the code and body, or the
 * error, into an HttpResponse. build copies the url and headers and adds the body for POST.
 */
package com.bralefen.sdk.hjbase.network;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends HttpRequests with OkHttp. An answer that is not HTTP 2xx, or none at all, is a failure
 * of type 1.
 */
public class HttpClient2 {

    /**
     * One client for every request, so connections and worker threads are pooled.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    public static HttpTask enqueue(final HttpRequest request) {
        if (request == null) {
            return null;
        }
        Call call = CLIENT.newCall(build(request));
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Cancelling also makes OkHttp fail the call with an IOException; dropping it here
                // means a cancelled request hears nothing.
                if (!call.isCanceled()) {
                    request.onFailure(new HttpError(e, 1));
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (call.isCanceled()) {
                        return;
                    }
                    if (response.isSuccessful()) {
                        // The response is closed in finally right after this returns, so the
                        // request must read the body inside onResponse.
                        request.onResponse(response);
                    } else {
                        request.onFailure(new HttpError("HTTP " + response.code(), 1));
                    }
                } finally {
                    response.close();
                }
            }
        });
        return new HttpTask(call);
    }

    public static HttpResponse execute(HttpRequest request) {
        if (request == null) {
            return null;
        }
        try (Response response = CLIENT.newCall(build(request)).execute()) {
            // Any HTTP code, error codes included, comes back with its body; only an IOException
            // gives code 0 and an error.
            return new HttpResponse(response.code(), response.body().string(), null);
        } catch (IOException e) {
            return new HttpResponse(0, null, new HttpError(e, 1));
        }
    }

    private static Request build(HttpRequest request) {
        Request.Builder builder = new Request.Builder().url(request.getUrl());
        Map<String, String> headers = request.getHeaders();
        for (Map.Entry<String, String> e : headers.entrySet()) {
            builder.header(e.getKey(), e.getValue());
        }
        // A GET gets no body.
        if (request.getMethod() == HttpRequest.POST) {
            RequestBody body = request.getRequestBody();
            // OkHttp's post needs a body, so an empty one stands in when getRequestBody gives
            // null.
            builder.post(body != null ? body : RequestBody.create(null, new byte[0]));
        }
        return builder.build();
    }
}
