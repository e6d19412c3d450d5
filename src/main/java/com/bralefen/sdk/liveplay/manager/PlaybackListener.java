/*
 * Callbacks a UI registers through BasePlayer; ListenerRegistry calls each of them on the UI
 * thread.
 */
package com.bralefen.sdk.liveplay.manager;

public interface PlaybackListener {

    void onRenderStart();

    void onCompletion();

    void onSizeChanged(int width, int height);

    void onProgressChanged(int position, int duration);

    void onLoadingChanged(boolean loading);

}
