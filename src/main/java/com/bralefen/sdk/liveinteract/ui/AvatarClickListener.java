package com.bralefen.sdk.liveinteract.ui;

import android.view.View;

/**
 * A viewer's avatar tapped: reported to the adapter's listener with the viewer.
 */
class AvatarClickListener implements View.OnClickListener {
    final UserAvatarAdapter adapter;

    AvatarClickListener(UserAvatarAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (adapter.listener != null && tag instanceof UserAvatarAdapter.UserViewHolder) {
            adapter.listener.onClick(((UserAvatarAdapter.UserViewHolder) tag).author);
        }
    }
}
