package com.bralefen.sdk.liveinteract.user;

/**
 * The host kicked a viewer out of the room.
 */
public interface KickUserListener {
    void kickSuccess(String uid);
}
