// Stand-in for the live cloud SDK's player callback interface.
package com.qihoo.livecloud;

/** Player events. Info 104 is the first rendered frame. */
public interface OnLiveCloudCallback {
    void onPrepared();

    void onBufferingUpdate(int what, int extra);

    void onProgressChange(int progress, int duration);

    void onSeekComplete();

    void onCompletion();

    void onSizeChanged(int width, int height);

    void onInfo(int what, long extra);

    void onError(int errType, long errCode);
}
