/*
 * Holds a user's id and nickname and, on show, passes them with the activity to the card callback
 * registered on SDKCore.
 */
package com.bralefen.sdk.liveinteract.user;

import android.app.Activity;

import com.bralefen.sdk.hjbase.env.CustomizedProfileCardCallback;
import com.bralefen.sdk.hjbase.env.SDKCore;

/**
 * Shows the partner app's own user card (SDKCore.mProfileCardCallback) for a user.
 */
public class ProfileCardLauncher {
    private final String uid;
    private final String nickname;

    public ProfileCardLauncher(String uid, String nickname) {
        this.uid = uid;
        this.nickname = nickname;
    }

    public void show(Activity activity) {
        CustomizedProfileCardCallback callback = SDKCore.getInstance().mProfileCardCallback;
        // With no callback registered, or no activity, show does nothing.
        if (callback != null && activity != null) {
            callback.showDialog(activity, uid, nickname);
        }
    }
}
