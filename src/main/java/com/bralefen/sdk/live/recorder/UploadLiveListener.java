/*
 * Handles the server's answer to the live-start request, which is sent when the recorder reports
 * event 7. On success it stores the server live id in liveData.title, where the later pause,
 * resume and stop requests read it, tells the preview callback the live has started, and then
 * requests the wallet data. On failure the live is ended through onLiveError.
 */
package com.bralefen.sdk.live.recorder;

import android.util.Log;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.HttpListener;

import org.json.JSONObject;

class UploadLiveListener implements HttpListener {
    final LivingManager manager;

    UploadLiveListener(LivingManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(Object object) {
        handleUploadResponse((JSONObject) object);
    }

    public void handleUploadResponse(JSONObject object) {
        final String tag = "LivingManager";
        LogUtils.d(tag, "netRequestUploadLiveInfo:" + object.toString());
        // The extra raw log is written only in SDK debug mode.
        if (SDKCore.isDebugMode()) {
            Log.d("BRALEFEN_DEBUG", tag + ": " + "netRequestUploadLiveInfo: onResponse result = "
                    + object.toString());
        }

        // If the data or live object is missing, the title update and the onLiveStarted call are
        // skipped, but the wallet request is still sent.
        JSONObject data = object.optJSONObject("data");
        if (data != null) {
            JSONObject live = data.optJSONObject("live");
            if (live != null) {
                manager.liveData.title = live.optString("liveid");
                if (manager.listener != null) {
                    manager.listener.onLiveStarted(manager.liveData.title, manager.liveData.liveId,
                            manager.content);
                }
            }
        }
        manager.requestUserPocket();
    }

    @Override
    public void onFailure(HttpError error) {
        final String tag = "LivingManager";
        LogUtils.d(tag, "netRequestUploadLiveInfo:" + error.getMessage());
        manager.onLiveError();
    }
}
