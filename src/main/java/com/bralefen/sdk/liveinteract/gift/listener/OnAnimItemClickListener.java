package com.bralefen.sdk.liveinteract.gift.listener;

import android.view.View;

import com.bralefen.sdk.hjdata.bean.AuthorBean;

/**
 * A tap on the sender's avatar in a gift animation.
 */
public interface OnAnimItemClickListener {
    void onAvatarViewClick(View avatar, AuthorBean audience);
}
