package com.bralefen.sdk.liveinteract.user;

/**
 * "Say something" to a user on the user card: the comment editor opens addressed to them.
 */
public interface OnClickToSayListener {
    void onClickToSay(String nickname);
}
