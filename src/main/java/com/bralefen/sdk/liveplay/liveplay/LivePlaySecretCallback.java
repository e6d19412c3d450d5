/*
 * Links the private-live gate back to LivePlayActivity. On success it starts the live with the
 * saved bundle and removes the gate fragment; on failure it shows a toast and finishes the
 * activity.
 */
package com.bralefen.sdk.liveplay.liveplay;

import android.os.Bundle;
import android.text.TextUtils;

import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.liveinteract.secretlive.SecretLiveFragment;

class LivePlaySecretCallback
    implements SecretLiveFragment.SecretLiveCallback {
    final LivePlayActivity activity;
    final Bundle bundle;
    final SecretLiveFragment fragment;

    LivePlaySecretCallback(LivePlayActivity activity, Bundle bundle,
                           SecretLiveFragment secretLive) {
        this.activity = activity;
        this.bundle = bundle;
        this.fragment = secretLive;
    }

    @Override
    public void startLive() {
        // The live fragments are added before the gate is removed, each in its own transaction.
        activity.startLiveFromBundle(bundle);
        activity
                .getSupportFragmentManager()
                .beginTransaction()
                .remove(fragment)
                .commit();
    }

    @Override
    public void onGetInfoFailure(HttpError error, int errno, String errmsg) {
        // An empty server message falls back to a built-in retry text.
        if (TextUtils.isEmpty(errmsg)) {
            errmsg = "进入直播失败，请稍候重试...";
        }
        ToastUtils.showShort(AppConfig.getAppContext(), errmsg);
        activity.finish();
    }
}
