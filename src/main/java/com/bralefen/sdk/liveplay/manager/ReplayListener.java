/*
 * Replay-specific callbacks set on ReplayManager; onReplayInfo comes from the info request, and
 * the other three mirror player events.
 */
package com.bralefen.sdk.liveplay.manager;

import com.bralefen.sdk.hjdata.bean.FocusInfo;

public interface ReplayListener {

    void onReplayInfo(FocusInfo info, String mediaId);

    void onBufferingUpdate(int what, int extra);

    void onSizeChanged(int width, int height);

    void onError(int errType, long errCode);

}
