/*
 * Singleton player for live streams, which need an sn, a usign and optionally a channel.
 * start(Bundle, view) reads them from the extras, and when sn or usign is missing, playback waits
 * for onGetLiveInfo to supply them from a FocusInfo whose feed matches the live id, then starts on
 * the UI thread. startPlayback creates the player, applies the config, reports start stats, sets
 * the data source and prepares asynchronously, leaving the rest to CallbackAdapter. Info of
 * another type, or a failed lookup, instead reports loading to listeners, at most once per reset.
 */
package com.bralefen.sdk.liveplay.manager;

import android.os.Bundle;
import android.text.TextUtils;

import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.LiveCloud.LiveCloudUtils;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.thread.ThreadHelper;
import com.bralefen.sdk.hjdata.bean.FocusInfo;
import com.qihoo.livecloud.LiveCloudPlayer;
import com.qihoo.livecloud.tools.Stats;

import java.util.concurrent.atomic.AtomicBoolean;

public class LivePlayManager extends BasePlayer {

    /**
     * Marks that startPlayback has run for the current start request; parseArguments clears it.
     */
    private final AtomicBoolean hasVideoStarted = new AtomicBoolean(false);
    private static final LivePlayManager instance = new LivePlayManager();
    private String channel, usign, sn;
    /**
     * True until the first live-info answer or failure after a reset, so the loading notice is
     * sent at most once per reset.
     */
    private boolean awaitingLiveInfo = true;

    public static LivePlayManager getInstance() {
        return instance;
    }

    /**
     * Requires a created player, so it is called only from startPlayback; an empty or null channel
     * falls back to a fixed default cid.
     */
    private void applyConfig() {
        config = LiveCloudUtils.getConfig(AppConfig.getAppContext());
        if (TextUtils.isEmpty(channel)) {
            config.setCid("live_bralefen_v2");
        } else {
            config.setCid(channel);
        }
        config.setRid(sn);
        config.setToken(usign);
        player.setConfig(config);
    }

    private void setDataSource() {
        player.setDataSource(sn, 1001);
    }

    @Override
    protected void onStartRequested() {
        // Without sn and usign playback waits for onGetLiveInfo to supply them.
        if (TextUtils.isEmpty(sn) || TextUtils.isEmpty(usign)) {
            return;
        }
        startPlayback();
    }

    @Override
    protected void parseArguments(Bundle args) {
        super.parseArguments(args);
        hasVideoStarted.set(false);
        resetLiveInfo();
        channel = args.getString("channel");
        usign = args.getString("usign");
        sn = args.getString("sn");
        mediaId = args.getString("liveId");
    }

    @Override
    protected void startPlayback() {
        LogUtils.d(TAG, "startPlayImpl:mHasVideoStarted:", hasVideoStarted.get());
        // getAndSet checks and marks in one step, so the start request and a posted StartPlayTask
        // cannot both create a player.
        if (hasVideoStarted.getAndSet(true) || player != null) {
            return;
        }
        if (TextUtils.isEmpty(sn) || TextUtils.isEmpty(usign)) {
            return;
        }
        player = new LiveCloudPlayer(AppConfig.getAppContext());
        if (playView != null) {
            player.setDisplay(playView);
        }
        applyConfig();
        Stats.userStart(config.getSid(), config.getUid(), config.getBid(), config.getCid(), config.getVer(), config.getOs(), config.getNet(), config.getMid(), config.getRid());
        setDataSource();
        // The callback is attached before prepareAsync so that preparation events reach the
        // adapter.
        player.setOnLiveCloudCallback(cloudCallback);
        player.prepareAsync();
    }

    public void onGetLiveInfo(FocusInfo info, String liveId) {
        LogUtils.d(TAG, "onGetLiveInfo:info:", info, "relateId:", liveId);
        if (info == null || info.feed == null || info.relay == null) {
            return;
        }
        // Answers for another id are ignored; for example, a reply for live id A that arrives
        // after start has switched to id B changes nothing.
        if (!TextUtils.equals(info.feed.relateid, liveId)) {
            return;
        }
        // With type 1 and sn and usign already present from the extras, nothing changes here;
        // otherwise all three values are taken from the info and playback is posted to the UI
        // thread.
        if (info.type == 1) {
            if (TextUtils.isEmpty(sn) || TextUtils.isEmpty(usign)) {
                sn = info.feed.sn;
                channel = info.relay.channel;
                usign = info.relay.usign;
                ThreadHelper.runOnUiThread(new StartPlayTask(this));
            }
        } else {
            if (awaitingLiveInfo) {
                listeners.notifyLoadingChanged(true);
            }
        }
        // Cleared after any matching answer, so later answers never send the loading notice again.
        awaitingLiveInfo = false;
    }

    public void onGetLiveInfoFailure(HttpError e, int errno, String msg) {
        LogUtils.d(TAG, "onGetLiveInfoFailure:e:", e, "errno:", errno, "msg:", msg);
        if (awaitingLiveInfo) {
            listeners.notifyLoadingChanged(true);
        }
        awaitingLiveInfo = false;
    }

    /**
     * parseArguments calls this on each start so the loading notice can fire again.
     */
    public void resetLiveInfo() {
        awaitingLiveInfo = true;
    }

}
