package com.bralefen.sdk.liveinteract.replay;

import com.bralefen.sdk.base.utils.LogUtils;

/**
 * How long a replay was watched: the time it played (pauses left out), counted from when it
 * started until it ended or the screen closed.
 */
public class WatchTimeRecorder {
    private final long createTime;
    private final String relateId;
    private long playingSince = -1;
    private long watchedMs;
    private boolean over;

    public WatchTimeRecorder(long createTime, String relateId) {
        this.createTime = createTime;
        this.relateId = relateId;
    }

    public void onVideoStarted() {
        over = false;
        playingSince = System.currentTimeMillis();
    }

    public void onVideoPause() {
        stopClock();
    }

    public void onVideoRestart() {
        if (playingSince < 0 && !over) {
            playingSince = System.currentTimeMillis();
        }
    }

    public void onVideoOver() {
        stopClock();
        over = true;
    }

    public void onExit() {
        stopClock();
        LogUtils.d("WatchTimeRecorder", "replay", relateId, "watched ms:", watchedMs, "open ms:",
                System.currentTimeMillis() - createTime);
    }

    private void stopClock() {
        if (playingSince >= 0) {
            watchedMs += System.currentTimeMillis() - playingSince;
            playingSince = -1;
        }
    }
}
