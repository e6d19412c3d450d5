/*
 * Passes rotation requests from the size helper to the fragment's video view, which is read at
 * call time.
 */
package com.bralefen.sdk.liveplay.ui.base;

import com.bralefen.sdk.liveinteract.ui.ISizeChange;

class SizeChangeBridge implements ISizeChange {

    final LivePlayFragment fragment;

    SizeChangeBridge(LivePlayFragment playFragment) {
        this.fragment = playFragment;
    }

    @Override
    public void setRotate(float vec, float px, float py) {
        fragment.videoView.setRotate(vec, px, py);
    }
}
