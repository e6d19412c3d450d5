/*
 * Routes a tap on the host's avatar in the host focus view to the interact fragment's
 * onClickHostView handler.
 */
package com.bralefen.sdk.liveplay.liveplay;

import com.bralefen.sdk.liveinteract.chat.OnHostFocusClickListener;

class HostFocusClickHandler implements OnHostFocusClickListener {
    final LivePlayInteractFragment activity;

    HostFocusClickHandler(LivePlayInteractFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onHostHeadClick() {
        activity.onClickHostView();
    }
}
