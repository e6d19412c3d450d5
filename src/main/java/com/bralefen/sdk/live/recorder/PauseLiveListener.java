/*
 * Receives the server's answer to the pause request sent by LivingManager.pauseLive and only logs
 * it. Neither success nor failure changes the live state, so the recorder is paused whatever the
 * server replies.
 */
package com.bralefen.sdk.live.recorder;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.HttpListener;

import org.json.JSONObject;

class PauseLiveListener implements HttpListener {
    final LivingManager manager;

    PauseLiveListener(LivingManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(Object object) {
        // Casts to JSONObject, so any other response type throws ClassCastException.
        handlePauseResponse((JSONObject) object);
    }

    public void handlePauseResponse(JSONObject object) {
        final String tag = "LivingManager";
        LogUtils.d(tag, "netRequestPauseLive:" + object.toString());
    }

    @Override
    public void onFailure(HttpError error) {
        final String tag = "LivingManager";
        LogUtils.d(tag, "netRequestPauseLive:" + error.getMessage());
    }
}
