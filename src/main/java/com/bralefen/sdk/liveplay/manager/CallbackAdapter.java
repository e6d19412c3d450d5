/*
 * Forwards LiveCloudPlayer events to the owning BasePlayer: preparation starts playback at the
 * owner's seek position, progress, size and completion go to the listener registry, info code 104
 * schedules render start on the UI thread, and errors are only logged.
 */
package com.bralefen.sdk.liveplay.manager;

import com.bralefen.sdk.base.thread.ThreadUtils;
import com.bralefen.sdk.base.utils.LogUtils;
import com.qihoo.livecloud.OnLiveCloudCallback;

class CallbackAdapter implements OnLiveCloudCallback {

    final BasePlayer owner;

    CallbackAdapter(BasePlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onPrepared() {
        // stop() may already have cleared the player before the asynchronous prepare finished.
        if (owner.player != null) {
            owner.player.start(owner.seekPosition);
        }
    }

    @Override
    public void onBufferingUpdate(int what, int extra) {

    }

    @Override
    public void onProgressChange(int progress, int duration) {
        owner.listeners.notifyProgressChanged(progress, duration);
    }

    @Override
    public void onSeekComplete() {

    }

    @Override
    public void onCompletion() {
        owner.listeners.notifyCompletion();
    }

    @Override
    public void onSizeChanged(int width, int height) {
        owner.listeners.notifySizeChanged(width, height);
    }

    @Override
    public void onInfo(int what, long extra) {
        // Render start touches the view, so it is posted to the UI thread rather than run on the
        // callback's thread.
        if (what == 104) {
            ThreadUtils.runOnUiThread(new RenderStartTask(this));
        }
    }

    @Override
    public void onError(int errType, long errCode) {
        LogUtils.e(BasePlayer.TAG, "LivePlayManager onError what:" + errType + " extra:" + errCode);
    }

}
