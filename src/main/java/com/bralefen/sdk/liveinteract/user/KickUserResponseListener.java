/*
 * Handles the server reply to a kick request from DialogUserProfileManager.kickUser, holding the
 * user id captured when the request was built. On success it records the id in
 * KickUserListManager, shows a toast, closes the profile card and notifies the manager's
 * kickListener. On failure it picks a toast by error code. Both paths do nothing once the
 * manager's activity is finishing.
 */
package com.bralefen.sdk.liveinteract.user;

import android.text.TextUtils;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;

class KickUserResponseListener implements ModelRequestListener<BaseBean> {

    final DialogUserProfileManager profileManager;
    /**
     * Captured at send time, so it names the user this request targeted.
     */
    final String userId;

    KickUserResponseListener(DialogUserProfileManager profileManager, String userId) {
        this.profileManager = profileManager;
        this.userId = userId;
    }

    @Override
    public void onResponse(BaseBean response) {
        onKickSuccess(response);
    }

    public void onKickSuccess(BaseBean result) {
        if (profileManager.isActivityUnavailable()) {
            return;
        }
        KickUserListManager.getInstance().add(userId);
        ToastUtils.showShort(AppConfig.getAppContext(), R.string.hj_ui_live_kick_success);
        profileManager.hiddenDialog();
        if (profileManager.kickListener != null) {
            profileManager.kickListener.kickSuccess(userId);
        }
    }

    @Override
    public void onFailure(HttpError error, int code, String message) {
        if (profileManager.isActivityUnavailable()) {
            return;
        }

        // 1621 shows the already-kicked toast. 1613 shows the server message when present,
        // otherwise the generic failure toast, which every other code also gets.
        if (code == 1621) {
            ToastUtils.showShort(AppConfig.getAppContext(), "该用户已被踢出直播间");

        } else if (code == 1613) {
            if (TextUtils.isEmpty(message)) {
                ToastUtils.showShort(AppConfig.getAppContext(), "踢人失败，请稍后重试");
            } else {
                ToastUtils.showShort(AppConfig.getAppContext(), message);
            }

        } else {
            ToastUtils.showShort(AppConfig.getAppContext(), "踢人失败，请稍后重试");
        }
    }

}
