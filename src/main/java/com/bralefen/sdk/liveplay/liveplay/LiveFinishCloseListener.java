/*
 * Turns the finish screen's go-to-square tap into a close request by calling notifyInvokeClose on
 * the owning interact fragment.
 */
package com.bralefen.sdk.liveplay.liveplay;

import com.bralefen.sdk.liveplay.finish.OnFinishListener;

class LiveFinishCloseListener implements OnFinishListener {
    final LivePlayInteractFragment activity;

    LiveFinishCloseListener(LivePlayInteractFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onGoSquareClick() {
        activity.notifyInvokeClose();
    }
}
