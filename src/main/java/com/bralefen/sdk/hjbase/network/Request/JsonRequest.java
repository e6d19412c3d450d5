/*
 * Reads the whole answer body as one JSON object and sorts it into three outcomes: unparsable,
 * refused by the server (non-zero errno) or accepted. Each outcome is posted to the main thread as
 * a JsonResponseTask or JsonFailureTask. Network failures go through the one-argument onFailure
 * into the same three-argument form, so the listener sees a single failure shape.
 */
package com.bralefen.sdk.hjbase.network.Request;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.HttpRequest;

import java.io.IOException;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands the answer's root object to the listener when its errno is 0; else the server's errno and
 * errmsg go to onFailure (errno 2: not readable as JSON; no answer: HttpError type 1).
 */
public class JsonRequest extends HttpRequest<JSONObject> {
    protected final JsonRequestListener mJsonListener;

    public JsonRequest(int method, String url, JsonRequestListener listener) {
        // The base listener stays null; results reach mJsonListener only through the posted tasks.
        super(method, url, null);
        mJsonListener = listener;
    }

    @Override
    public void onResponse(Response response) {
        JSONObject object = parseJsonObj(response);
        if (object == null) {
            onFailure(new HttpError("解析失败", 2), 2, "解析失败");
        } else if (object.optInt("errno") != 0) {
            String errmsg = object.optString("errmsg");
            onFailure(new HttpError(errmsg, 0), object.optInt("errno"), errmsg);
        } else {
            postOnMain(new JsonResponseTask(this, object));
        }
    }

    protected JSONObject parseJsonObj(Response response) {
        try {
            return new JSONObject(response.body().string());
        } catch (JSONException | IOException e) {
            LogUtils.printStackTrace(e);
            return null;
        }
    }

    @Override
    public void onFailure(HttpError error) {
        // The error's type becomes the errno; for example, a failed connection (type 1) reaches
        // the listener as errno 1.
        onFailure(error, error.getErrorType(), error.getMessage());
    }

    protected void onFailure(HttpError error, int errno, String errmsg) {
        postOnMain(new JsonFailureTask(this, error, errno, errmsg));
    }
}
