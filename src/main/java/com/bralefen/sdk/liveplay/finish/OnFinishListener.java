package com.bralefen.sdk.liveplay.finish;

/**
 * 直播结束的Listener
 *
 * @see LiveFinishView#setFinishViewListener(OnFinishListener)
 */
public interface OnFinishListener {

    /**
     * 点击广场事件回调
     */
    void onGoSquareClick();
}
