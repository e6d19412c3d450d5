/*
 * Once a kick succeeds, the kicked user's uid is handed to the fragment, which removes that user.
 */
package com.bralefen.sdk.liveinteract.fragment;

import com.bralefen.sdk.liveinteract.user.KickUserListener;

class KickSuccessListener implements KickUserListener {

    final BaseInteractFragment fragment;

    KickSuccessListener(BaseInteractFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void kickSuccess(String uid) {
        fragment.removeUser(uid);
    }
}
