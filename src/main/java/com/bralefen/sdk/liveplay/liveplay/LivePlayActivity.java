/*
 * Hosts a live play session. On create it reads the launch extras and either starts playback at
 * once or, for a private live, first shows a secret-live gate whose callback starts playback
 * later. Starting adds a video fragment and an interact fragment to two containers and registers
 * the interact fragment with the shared LivePlayManager. onDestroy undoes that registration and
 * then stops playback.
 */
package com.bralefen.sdk.liveplay.liveplay;

import android.os.Bundle;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.liveinteract.secretlive.SecretLiveFragment;
import com.bralefen.sdk.liveplay.R;
import com.bralefen.sdk.liveplay.manager.LivePlayManager;
import com.bralefen.sdk.liveplay.ui.base.PlayBaseActivity;

public class LivePlayActivity extends PlayBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hj_liveplay_activity_liveplay);

        // The extras are copied into one new Bundle, which is shared by every fragment created
        // here and kept by the secret-live callback.
        Bundle bundle = new Bundle(getIntent().getExtras());
        boolean isPrivacy = bundle.getBoolean("is_privacy", false);

        LogUtils.d("LivePlayActivity", "onCreate:param :", bundle, "isPrivacy:", isPrivacy);
        if (!isPrivacy) {
            startLiveFromBundle(bundle);
        } else {
            SecretLiveFragment secretLive = new SecretLiveFragment();
            secretLive.setLiveType(1);
            secretLive.setInfo(bundle);
            // The callback holds the bundle and this gate fragment, so that on success it can
            // start the live and then remove the gate.
            secretLive.setSecretLiveCallback(new LivePlaySecretCallback(this, bundle, secretLive));
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fg_liveplay, secretLive)
                    .commit();
        }
    }

    /**
     * Called directly from onCreate, or later by LivePlaySecretCallback once the private-live gate
     * succeeds.
     */
    final void startLiveFromBundle(Bundle bundle) {
        LogUtils.d("LivePlayActivity", "onCreate:mImage:", bundle.getString("background"));
        LivePlayViewFragment viewFragment = new LivePlayViewFragment();
        viewFragment.setPlayArgs(bundle);
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fg_liveplay, viewFragment)
                .commit();

        // interact
        interactFragment = new LivePlayInteractFragment();
        interactFragment.setInfo(bundle);
        interactFragment.addListener(this);
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fg_liveinteract, interactFragment)
                .commit();

        // Registers the interact fragment as a playback listener, so that onLoadingChanged and
        // onCompletion reach it; the cast holds because this method has just assigned a
        // LivePlayInteractFragment.
        LivePlayManager.getInstance().addListener((LivePlayInteractFragment) interactFragment);
    }

    @Override
    protected void onDestroy() {
        // Mirrors the registration made in startLiveFromBundle before the shared player is
        // stopped.
        LivePlayManager.getInstance().removeListener((LivePlayInteractFragment) interactFragment);
        LivePlayManager.getInstance().stop();
        super.onDestroy();
    }
}
