package com.bralefen.sdk.liveinteract.fragment;

import java.util.TimerTask;

/**
 * Ticks while others' likes wait in the queue: each tick asks the fragment (message
 * msgPraiseHeart, 1235) to draw one heart.
 */
class PraiseTimerTask extends TimerTask {
    final BaseInteractFragment fragment;

    PraiseTimerTask(BaseInteractFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (!fragment.praiseQueue.isEmpty()) {
            fragment.mMainHandler.sendEmptyMessage(1235);
        }
    }
}
