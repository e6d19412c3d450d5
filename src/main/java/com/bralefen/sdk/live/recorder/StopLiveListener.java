/*
 * Receives the answer to the stop request that LivingManager.finishLive sends, both on a normal
 * stop and after an error. It only logs the response or the failure message; the camera and
 * recorder are already released before the request goes out.
 */
package com.bralefen.sdk.live.recorder;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.HttpListener;

import org.json.JSONObject;

class StopLiveListener implements HttpListener {
    final LivingManager manager;

    StopLiveListener(LivingManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(Object object) {
        handleStopResponse((JSONObject) object);
    }

    public void handleStopResponse(JSONObject object) {
        final String tag = "LivingManager";
        LogUtils.d(tag, "netRequestStopLive:" + object.toString());
    }

    @Override
    public void onFailure(HttpError error) {
        final String tag = "LivingManager";
        LogUtils.d(tag, "netRequestStopLive:" + error.getMessage());
    }
}
