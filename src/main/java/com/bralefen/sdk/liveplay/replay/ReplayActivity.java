/*
 * Hosts the replay screen. It reads the launch extras and, unless they flag a private replay, adds
 * a player fragment and an interaction fragment right away. For a private replay a
 * SecretLiveFragment is shown first, and its ReplayLiveCallback later calls startReplay with the
 * same bundle. The shared ReplayManager instance links the two fragments: it serves as the
 * interaction fragment's player control and sends it playback events.
 */
package com.bralefen.sdk.liveplay.replay;

import android.os.Bundle;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.liveinteract.secretlive.SecretLiveFragment;
import com.bralefen.sdk.liveplay.R;
import com.bralefen.sdk.liveplay.manager.PlaybackListener;
import com.bralefen.sdk.liveplay.manager.ReplayManager;
import com.bralefen.sdk.liveplay.ui.base.PlayBaseActivity;

/**
 * 描述：回放界面
 */
public class ReplayActivity extends PlayBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hj_liveplay_activity_liveplay);
        Bundle bundle = getIntent().getExtras();
        // Works on a copy of the extras, which is what both the gate fragment and the replay
        // fragments receive.
        Bundle param = new Bundle(bundle);
        boolean isPrivacy = param.getBoolean("is_privacy", false);
        LogUtils.d("ReplayActivity", "onCreate:param :", param, "isPrivacy:", isPrivacy);
        if (!isPrivacy) {
            startReplay(param);
        } else {
            //是私密回放，先去请求回放信息
            SecretLiveFragment secretLiveFragment = new SecretLiveFragment();
            secretLiveFragment.setLiveType(2);
            secretLiveFragment.setInfo(param);
            secretLiveFragment.setSecretLiveCallback(new ReplayLiveCallback(this, param, secretLiveFragment));
            // The gate fragment goes into fg_liveplay, the same container the player fragment will
            // use; ReplayLiveCallback removes it after startReplay has run.
            getSupportFragmentManager().beginTransaction().add(R.id.fg_liveplay, secretLiveFragment).commit();
        }
    }

		final void startReplay(final Bundle bundle) {
				ReplayPlayerFragment playerFragment = new ReplayPlayerFragment();
				playerFragment.setPlayArgs(bundle);
				getSupportFragmentManager().beginTransaction().add(R.id.fg_liveplay, playerFragment).commit();

				// interactFragment is an inherited field, and it must be assigned here because
				// onDestroy reads it to unregister and to detach the player control.
				interactFragment = new ReplayInteractFragment();
				interactFragment.setInfo(bundle);
				interactFragment.addListener(this);
				((ReplayInteractFragment) interactFragment).setPlayerControl(ReplayManager.getInstance());
				getSupportFragmentManager().beginTransaction().add(R.id.fg_liveinteract, interactFragment).commit();
				// Registered as a playback listener so that progress, buffering and error events
				// reach the interaction fragment.
				ReplayManager.getInstance().addListener((PlaybackListener) interactFragment);
		}

		@Override
    protected void onDestroy() {
        // Unregisters from ReplayManager before the base teardown, then clears the fragment's
        // player control so it no longer refers to the shared manager.
        ReplayManager.getInstance().removeListener((ReplayInteractFragment) interactFragment);
        super.onDestroy();
        if (interactFragment != null) {
            ((ReplayInteractFragment) interactFragment).setPlayerControl(null);
        }

    }

}
