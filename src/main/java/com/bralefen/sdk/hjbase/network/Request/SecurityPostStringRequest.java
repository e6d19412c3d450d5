/*
 * Sends the security parameters as one JSON object, coded by SecurityCodec, in a text/plain body.
 * It decodes the answer with SecurityCodec on the network thread and posts the text to the
 * listener on the main thread. Reading or decoding errors become type 2 failures.
 */
package com.bralefen.sdk.hjbase.network.Request;

import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.HttpListener;
import com.bralefen.sdk.hjbase.network.HttpRequest;
import com.bralefen.sdk.hjbase.network.security.SecurityCodec;
import com.bralefen.sdk.hjbase.utils.GsonUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * POSTs its security parameters as coded JSON and hands the decoded answer text to the listener
 * on the main thread (the listener parses it).
 */
public class SecurityPostStringRequest extends HttpRequest<String> {

    public SecurityPostStringRequest(String url, HttpListener listener) {
        super(POST, url, listener);
    }

    @Override
    public RequestBody getRequestBody() {
        // With no security parameters the coded text is the empty string, not an empty JSON
        // object.
        String json = mSecurityPostParams.isEmpty() ? "" : GsonUtils.toJson(mSecurityPostParams);
        return RequestBody.create(MediaType.parse("text/plain;charset=utf-8"), SecurityCodec.encode(json));
    }

    @Override
    public void onResponse(Response response) {
        // Without a listener the body is never read.
        if (mListener == null) {
            return;
        }
        final String text;
        try {
            text = SecurityCodec.decode(response.body().string());
        } catch (Exception e) {
            onFailure(new HttpError(e, 2));
            return;
        }
        postOnMain(new Runnable() {
            @Override
            public void run() {
                mListener.onResponse(text);
            }
        });
    }
}
