package com.bralefen.sdk.hjbase.network;

import com.bralefen.sdk.hjbase.network.Request.JsonRequestListener;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;

import org.json.JSONObject;

/**
 * A listener for calls whose failure needs no handling: only the answer (a bean of type T, or
 * the JSON root when T is JSONObject) is passed on.
 */
public abstract class RequestSuccessListener<T> implements ModelRequestListener<T>, JsonRequestListener {

    @Override
    public void onResponse(JSONObject object) {
    }

    @Override
    public void onFailure(HttpError error, int errno, String msg) {
    }
}
