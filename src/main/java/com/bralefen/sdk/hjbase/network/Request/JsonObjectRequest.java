/*
 * Parses a response body into a JSONObject and hands either the object or an HttpError to the
 * listener via tasks posted with postOnMain. Error type 1 means there was no response. Error type
 * 2 means the body couldn't be read or wasn't a JSON object.
 */
package com.bralefen.sdk.hjbase.network.Request;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.HttpListener;
import com.bralefen.sdk.hjbase.network.HttpRequest;

import java.io.IOException;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonObjectRequest extends HttpRequest<JSONObject> {
    public JsonObjectRequest(String url, HttpListener listener) {
        this(0, url, listener);
    }

    public JsonObjectRequest(int method, String url, HttpListener listener) {
        super(method, url, listener);
    }

    @Override
    public void onResponse(Response response) {
        if (mListener != null) {
            if (response == null) {
                onFailure(new HttpError("", 1));
            } else {
                // Read and parse failures are both caught into e, so one branch below handles an
                // IOException from string() and a JSONException alike.
                JSONObject data = null;
                Exception e = null;
                try {
                    data = new JSONObject(response.body().string());
                } catch (JSONException | IOException e1) {
                    e = e1;
                }
                if (e != null) {
                    LogUtils.printStackTrace(e);
                    onFailure(new HttpError("", 2));
                } else {
                    // Calls the JSONObject overload below, not this Response overload.
                    onResponse(data);
                }
            }
        }
    }

    /**
     * Only reached after onResponse(Response) has checked that the listener is non-null.
     */
    protected void onResponse(final JSONObject object) {
        postOnMain(new JsonObjectResponseTask(this, object));
    }

    @Override
    public void onFailure(final HttpError error) {
        // With no listener, failures are dropped rather than posted.
        if (mListener != null) {
            postOnMain(new JsonObjectFailureTask(this, error));
        }
    }
}
