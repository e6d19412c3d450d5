/*
 * Player callback used for replays. Every event first goes through the manager's shared
 * CallbackAdapter, so prepare, progress, completion and render start behave as they do for live
 * play. Buffering, size changes and errors are then also passed to the manager's ReplayListener
 * when one is set. Those ReplayListener calls run directly on the thread that delivers the
 * player's callbacks; they are not posted to the UI thread the way registry events are.
 */
package com.bralefen.sdk.liveplay.manager;

import com.qihoo.livecloud.OnLiveCloudCallback;

class ReplayCallbackAdapter implements OnLiveCloudCallback {

    final ReplayManager replay;

    ReplayCallbackAdapter(ReplayManager replay) {
        this.replay = replay;
    }

    @Override
    public void onPrepared() {
        replay.cloudCallback.onPrepared();
    }

    @Override
    public void onBufferingUpdate(int what, int extra) {
        replay.cloudCallback.onBufferingUpdate(what, extra);
        if (replay.listener != null) {
            replay.listener.onBufferingUpdate(what, extra);
        }
    }

    @Override
    public void onProgressChange(int progress, int duration) {
        replay.cloudCallback.onProgressChange(progress, duration);
    }

    @Override
    public void onSeekComplete() {
        replay.cloudCallback.onSeekComplete();
    }

    @Override
    public void onCompletion() {
        replay.cloudCallback.onCompletion();
    }

    @Override
    public void onSizeChanged(int width, int height) {
        replay.cloudCallback.onSizeChanged(width, height);
        if (replay.listener != null) {
            replay.listener.onSizeChanged(width, height);
        }
    }

    @Override
    public void onInfo(int what, long extra) {
        replay.cloudCallback.onInfo(what, extra);
    }

    @Override
    public void onError(int errType, long errCode) {
        replay.cloudCallback.onError(errType, errCode);
        if (replay.listener != null) {
            replay.listener.onError(errType, errCode);
        }
    }

}
