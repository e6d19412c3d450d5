/*
 * Shared lifecycle for one LiveCloudPlayer at a time: start(Bundle, view) reads the extras through
 * parseArguments and hands off to onStartRequested, subclasses build and prepare the player in
 * startPlayback, and stop() tears it down. Player, view, config, media id and seek position are
 * package-visible state that the callback adapters and subclasses read and write directly. Render
 * start, progress, size and completion reach registered listeners through the shared registry. A
 * new start is accepted only while no player exists, so stop() must run before switching media.
 */
package com.bralefen.sdk.liveplay.manager;

import android.os.Bundle;

import com.qihoo.livecloud.LiveCloudPlayer;
import com.qihoo.livecloud.OnLiveCloudCallback;
import com.qihoo.livecloud.tools.LiveCloudConfig;
import com.qihoo.livecloud.tools.Stats;
import com.qihoo.livecloud.view.LiveCloudPlayView;

public class BasePlayer implements PlayerControl2 {

    static final String TAG = LivePlayManager.class.getSimpleName();
    LiveCloudPlayer player;
    LiveCloudPlayView playView;
    String mediaId;
    LiveCloudConfig config = null;
    /**
     * Position the player starts from once prepared; start(int) sets it and
     * CallbackAdapter.onPrepared reads it.
     */
    int seekPosition = 0;
    final ListenerRegistry listeners = new ListenerRegistry();
    /**
     * Bound to this instance; LivePlayManager passes it to the player as the callback, and
     * ReplayCallbackAdapter forwards every event to it.
     */
    final OnLiveCloudCallback cloudCallback = new CallbackAdapter(this);

    public boolean addListener(PlaybackListener listener) {
        return listeners.addListener(listener);
    }

    public boolean removeListener(PlaybackListener listener) {
        return listeners.removeListener(listener);
    }

    public boolean start(Bundle extras, LiveCloudPlayView playView) {
        // Returns false and does nothing while a player exists or extras is null; otherwise the
        // view is stored even when the subclass defers playback.
        if (player == null && extras != null) {
            parseArguments(extras);
            this.playView = playView;
            onStartRequested();
            return true;
        }
        return false;
    }

    protected void parseArguments(Bundle args) {

    }

    protected void onStartRequested() {

    }

    protected void startPlayback() {

    }

    /**
     * Runs on the UI thread through RenderStartTask; stats are reported only once a subclass has
     * applied a config.
     */
    void onRenderStart() {
        if (playView != null) {
            playView.startRender();
        }
        listeners.notifyRenderStart();
        if (config != null) {
            Stats.userForeground(config.getSid());
        }
    }

    @Override
    public boolean pause() {
        if (player == null) {
            return false;
        }
        player.pause();
        return true;
    }

    @Override
    public boolean seekTo(int position) {
        if (player == null) {
            return false;
        }
        player.seekTo(position);
        return true;
    }

    @Override
    public boolean start(int position) {
        if (player != null) {
            seekPosition = position;
            player.start(seekPosition);
        }
        return true;
    }

    public boolean stop() {
        if (player == null) {
            return false;
        }
        if (config != null) {
            Stats.userStop(config.getSid());
        }
        if (playView != null) {
            playView.stopRender();
            playView = null;
        }
        // The callback is detached and the fields are cleared so the next start(Bundle, view) sees
        // player == null and is accepted.
        player.stop();
        player.setOnLiveCloudCallback(null);
        player = null;
        mediaId = "";
        return true;
    }

}
