/*
 * Delivers the profile requested by loadUser into the manager: the response is stored in
 * authorInfo, and fillUserInfo paints it onto the card. Failures are ignored, so the placeholders
 * from resetViews stay.
 */
package com.bralefen.sdk.liveinteract.user;

import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjdata.bean.AuthorBean;

class UserInfoResponseListener implements ModelRequestListener<AuthorBean> {

    final DialogUserProfileManager profileManager;

    UserInfoResponseListener(DialogUserProfileManager profileManager) {
        this.profileManager = profileManager;
    }

    @Override
    public void onResponse(AuthorBean response) {
        onUserInfo(response);
    }

    @Override
    public void onFailure(HttpError error, int code, String message) {
        // do nothing
    }

    public void onUserInfo(AuthorBean result) {
        // Skips the update if the activity is finishing by the time the response arrives.
        if (profileManager.isActivityUnavailable()) {
            return;
        }
        profileManager.authorInfo = result;
        profileManager.fillUserInfo();
    }

}
