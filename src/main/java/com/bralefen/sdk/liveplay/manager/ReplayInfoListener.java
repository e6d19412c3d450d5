/*
 * Handles the reply to a replay-info request for one relate id. A reply or a failure first clears
 * the manager's querying flag so another query can be made. A usable reply has feed and relay,
 * matches the relate id and carries an m3u8 url. That url is stored on the manager before playback
 * is posted to the UI thread through StartReplayTask. The ReplayListener receives the info even
 * when the url turns out to be empty, in which case nothing is started.
 */
package com.bralefen.sdk.liveplay.manager;

import android.text.TextUtils;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjbase.thread.ThreadHelper;
import com.bralefen.sdk.hjdata.bean.FocusInfo;

class ReplayInfoListener implements ModelRequestListener<FocusInfo> {

    final ReplayManager manager;
    final String relateId;

    ReplayInfoListener(ReplayManager manager, String relateId) {
        this.manager = manager;
        this.relateId = relateId;
    }

    @Override
    public void onResponse(FocusInfo response) {
        handleReplayInfo(response);
    }

    public void handleReplayInfo(FocusInfo info) {
        LogUtils.d("ReplayManager", "queryReplayInfo  onResponse");
        // Cleared before validation so that a rejected reply does not block later queries.
        manager.querying.getAndSet(false);
        if (info == null || info.feed == null || info.relay == null) {
            LogUtils.d("ReplayManager", "queryReplayInfo  onResponse err 1");
            return;
        }
        if (!TextUtils.equals(info.feed.relateid, relateId)) {
            LogUtils.d("ReplayManager", "queryReplayInfo  onResponse err 2");
            return;
        }
        if (manager.listener != null) {
            manager.listener.onReplayInfo(info, relateId);
        }
        manager.replayUrl = (info.feed.m3u8);
        if (TextUtils.isEmpty(manager.replayUrl)) {
            LogUtils.d("ReplayManager", "queryReplayInfo  onResponse err 3:mReplayUrl:", manager.replayUrl);
            return;
        }
        ThreadHelper.runOnUiThread(new StartReplayTask(this));
    }

    @Override
    public void onFailure(HttpError e, int errno, String msg) {
        LogUtils.d("ReplayManager", "queryReplayInfo  onFailure");
        manager.querying.getAndSet(false);
    }

}
