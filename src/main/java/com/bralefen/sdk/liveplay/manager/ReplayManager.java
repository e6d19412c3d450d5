/*
 * Singleton player for recorded replays identified by the replayId extra. start(Bundle, view)
 * plays at once if a replay url is already known; otherwise it sends one replay-info request, and
 * the handler for that request stores the url and calls startPlayback back on the UI thread.
 * startPlayback builds the player with the replay config, reports start stats, points it at the
 * url and prepares it asynchronously with ReplayCallbackAdapter as the callback. stop() clears the
 * url and cancels any pending request, so the next start queries again.
 */
package com.bralefen.sdk.liveplay.manager;

import android.os.Bundle;
import android.text.TextUtils;

import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.LiveCloud.LiveCloudUtils;
import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpConstant;
import com.bralefen.sdk.hjbase.network.HttpTask;
import com.bralefen.sdk.hjbase.network.Request.ModelRequest;
import com.qihoo.livecloud.LiveCloudPlayer;
import com.qihoo.livecloud.OnLiveCloudCallback;
import com.qihoo.livecloud.tools.Stats;

import java.util.concurrent.atomic.AtomicBoolean;

public class ReplayManager extends BasePlayer {

    private static final ReplayManager instance = new ReplayManager();
    String replayUrl;
    ReplayListener listener;
    /**
     * Set while a replay-info request is outstanding; ReplayInfoListener and cancelQuery clear it.
     */
    final AtomicBoolean querying = new AtomicBoolean(false);
    private final OnLiveCloudCallback replayCloudCallback = new ReplayCallbackAdapter(this);
    private HttpTask queryTask;

    public static ReplayManager getInstance() {
        return instance;
    }

    /**
     * Requires a created player; mediaId here is the replay id read in parseArguments.
     */
    private void applyReplayConfig() {
        config = LiveCloudUtils.getReplayConfig(AppConfig.getAppContext(), mediaId);
        player.setConfig(config);
    }

    private void setReplayDataSource() {
        player.setDataSource(replayUrl, 2000);
    }

    @Override
    protected void onStartRequested() {
        if (!TextUtils.isEmpty(replayUrl)) {
            startPlayback();
        } else {
            queryReplayInfo(mediaId);
        }
    }

    @Override
    protected void parseArguments(Bundle args) {
        super.parseArguments(args);
        // Replays take their id from the replayId extra rather than the liveId extra that
        // LivePlayManager reads.
        mediaId = args.getString("replayId");
    }

    @Override
    protected void startPlayback() {
        LogUtils.d("ReplayManager", "startPlayImpl");
        if (player != null) {
            LogUtils.d("ReplayManager", "startPlayImpl mLiveCloudPlayer != null");
            return;
        }
        if (TextUtils.isEmpty(replayUrl)) {
            LogUtils.d("ReplayManager", "startPlayImpl mReplayUrl is empty");
            return;
        }
        player = new LiveCloudPlayer(AppConfig.getAppContext());
        if (playView != null) {
            player.setDisplay(playView);
        }
        applyReplayConfig();
        Stats.userStart(config.getSid(), config.getUid(), config.getBid(), config.getCid(), config.getVer(), config.getOs(), config.getNet(), config.getMid(), config.getRid());
        setReplayDataSource();
        player.setOnLiveCloudCallback(replayCloudCallback);
        player.prepareAsync();
    }

    private void queryReplayInfo(final String relateId) {
        LogUtils.d("ReplayManager", "queryReplayInfo");
        if (TextUtils.isEmpty(relateId)) {
            LogUtils.d("ReplayManager", "queryReplayInfo relateId is empty");
            return;
        }
        // getAndSet checks and marks in one step, so only one of several overlapping calls sends a
        // request.
        if (querying.getAndSet(true)) {
            LogUtils.d("ReplayManager", "queryReplayInfo  mQueryingLiveInfo = " + querying);
            return;
        }
        // For relate id 42 this appends "&relateid=42&type=replay" to the feed base url.
        final String url = String.format("%s&relateid=%s&type=replay", HttpConstant.FEED.getFeed, relateId);
        LogUtils.d("ReplayManager", "queryReplayInfo  url = " + url);
        queryTask = HttpClient.addRequest(new ModelRequest<>(url, new ReplayInfoListener(this, relateId)));
    }

    @Override
    public boolean stop() {
        // The base stop releases the player and view; clearing the url and the pending request
        // makes the next start fetch fresh info.
        super.stop();
        replayUrl = "";
        cancelQuery();
        return true;
    }

    private void cancelQuery() {
        if (queryTask != null) {
            queryTask.cancel();
            queryTask = null;
        }
        // Cleared even when there is no task, so a later queryReplayInfo is never blocked.
        querying.getAndSet(false);
    }

    public void setListener(ReplayListener listener) {
        this.listener = listener;
    }

}
