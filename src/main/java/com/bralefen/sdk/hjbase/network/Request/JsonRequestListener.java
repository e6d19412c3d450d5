/*
 * Callback for JSON requests: a parsed object on success, or an error with a numeric code and
 * message.
 */
package com.bralefen.sdk.hjbase.network.Request;

import com.bralefen.sdk.hjbase.network.HttpError;

import org.json.JSONObject;

public interface JsonRequestListener {
    void onResponse(JSONObject object);

    void onFailure(HttpError errorInfo, int errno, String errmsg);
}
