/*
 * Handles the server reply to DialogUserProfileManager.silenceUser. A success shows a toast and
 * closes the profile card, while a failure always shows the same fixed toast. Both skip UI work
 * once the manager's activity is finishing.
 */
package com.bralefen.sdk.liveinteract.user;

import android.text.TextUtils;

import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;

class SilenceUserResponseListener implements ModelRequestListener<BaseBean> {

    final DialogUserProfileManager profileManager;

    SilenceUserResponseListener(DialogUserProfileManager profileManager) {
        this.profileManager = profileManager;
    }

    @Override
    public void onResponse(BaseBean response) {
        onSilenceSuccess(response);
    }

    public void onSilenceSuccess(BaseBean result) {
        if (profileManager.isActivityUnavailable()) {
            return;
        }

        ToastUtils.showShort(AppConfig.getAppContext(), "禁言成功");
        // hiddenDialog closes the profile surfaces but leaves the ban dialog as it is.
        profileManager.hiddenDialog();
    }

    @Override
    public void onFailure(HttpError error, int code, String message) {
        if (profileManager.isActivityUnavailable()) {
            return;
        }
        if (!TextUtils.isEmpty(message)) {
        }

        // The server message is not shown, whatever it holds.
        ToastUtils.showShort(AppConfig.getAppContext(), "禁言失败");
    }

}
