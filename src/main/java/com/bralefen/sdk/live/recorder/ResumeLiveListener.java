/*
 * Handles the answer to the resume request that LivingManager.startRecording sends when recording
 * is already true. A success is only logged, but a failure ends the live through onLiveError.
 */
package com.bralefen.sdk.live.recorder;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.HttpListener;

import org.json.JSONObject;

class ResumeLiveListener implements HttpListener {
    final LivingManager manager;

    ResumeLiveListener(LivingManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(Object object) {
        // Expects a JSONObject response; any other type throws ClassCastException.
        handleResumeResponse((JSONObject) object);
    }

    public void handleResumeResponse(JSONObject object) {
        final String tag = "LivingManager";
        LogUtils.d(tag, "netRequestResumeLive:" + object.toString());
    }

    @Override
    public void onFailure(HttpError error) {
        final String tag = "LivingManager";
        LogUtils.d(tag, "netRequestResumeLive:" + error.getMessage());
        manager.onLiveError();
    }
}
