/*
 * Forwards the finish view's go-to-square click to the interaction fragment's notifyInvokeClose.
 */
package com.bralefen.sdk.liveplay.replay;

import com.bralefen.sdk.liveplay.finish.OnFinishListener;

class ReplayFinishListener implements OnFinishListener {
    final ReplayInteractFragment fragment;

    ReplayFinishListener(ReplayInteractFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGoSquareClick() {
        fragment.notifyInvokeClose();
    }
}
