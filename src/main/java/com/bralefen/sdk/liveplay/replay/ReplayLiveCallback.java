/*
 * Handles the result of the private-replay check for ReplayActivity. On success it starts the
 * replay with the saved bundle and removes the gate fragment. On failure it shows the server's
 * description, or a default message when that is empty, and closes the activity.
 */
package com.bralefen.sdk.liveplay.replay;

import android.os.Bundle;
import android.text.TextUtils;

import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.liveinteract.secretlive.SecretLiveFragment;

class ReplayLiveCallback implements SecretLiveFragment.SecretLiveCallback {
    final ReplayActivity activity;
    final Bundle bundle;
    final SecretLiveFragment fragment;

    ReplayLiveCallback(ReplayActivity activity, Bundle bundle, SecretLiveFragment fragment) {
        this.activity = activity;
        this.bundle = bundle;
        this.fragment = fragment;
    }

    @Override
    public void startLive() {
        activity.startReplay(bundle);
        // Removed only after startReplay has added the player fragment to the same container.
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commit();
    }

    @Override
    public void onGetInfoFailure(HttpError error, int errorCode, String desc) {
        String tip = TextUtils.isEmpty(desc) ? "进入直播失败，请稍后重试..." : desc;
        ToastUtils.showShort(AppConfig.getAppContext(), tip);
        activity.finish();
    }
}
