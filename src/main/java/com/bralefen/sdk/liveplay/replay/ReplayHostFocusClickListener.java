package com.bralefen.sdk.liveplay.replay;

import com.bralefen.sdk.liveinteract.chat.OnHostFocusClickListener;

/**
 * The host card's avatar tapped on the replay screen: the host's user card opens.
 */
class ReplayHostFocusClickListener implements OnHostFocusClickListener {
    final ReplayInteractFragment fragment;

    ReplayHostFocusClickListener(ReplayInteractFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHostHeadClick() {
        fragment.onClickHostView();
    }
}
