/*
 * Hosts the camera preview and recorder for a live session and serves as the LivePrepareCallback
 * for the interact overlay. onCreateView builds a LivingManager from the fragment arguments and a
 * TextureView, creates the recorder, and registers a receiver for phone-state and screen-off
 * broadcasts. Resume, pause and destroy then start, pause and stop the live, and destroy also
 * unregisters the receiver. Each callback method delegates to a single LivingManager call, and
 * recorder events return through LivingPlayerCallback.
 */
package com.bralefen.sdk.live.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.bralefen.sdk.live.R;
import com.bralefen.sdk.live.recorder.LivePreviewCallback;
import com.bralefen.sdk.live.recorder.LivingManager;

public class LivingFragment extends Fragment implements LivePrepareCallback {
    LivingManager player;
    /**
     * Created with the fragment, so both the manager and startLive use this same instance.
     */
    final LivePreviewCallback playerCallback = new LivingPlayerCallback(this);
    LiveInteractFragment liveFragment;
    LiveEventListener listener;
    private final PhoneStateReceiver stateReceiver = new PhoneStateReceiver(this);

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the fragment host attaches the returned view.
        View v = inflater.inflate(R.layout.hj_live_living, null);
        TextureView textureView = (TextureView) v.findViewById(R.id.texture_view);
        player = new LivingManager(getActivity(), getArguments(), playerCallback, textureView);
        // The recorder exists before onResume calls startLive.
        player.createRecorder();

        IntentFilter intentFilter = new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        // Paired with unregisterReceiver in onDestroy.
        getActivity().registerReceiver(stateReceiver, intentFilter);

        LivingRelativity relativity = (LivingRelativity) v.findViewById(R.id.texture_view_container);
        // Links the container's size helper to this activity and the preview view.
        relativity.bindSizeHelper(getActivity(), textureView);
        return v;
    }

    public void setLiveFragment(LiveInteractFragment liveFragment) {
        this.liveFragment = liveFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // player is set in onCreateView, which runs before onResume.
        player.startLive();
    }

    @Override
    public void onPause() {
        player.pauseLive();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        player.stopLive();
        getActivity().unregisterReceiver(stateReceiver);
        super.onDestroy();
    }

    public void setListener(LiveEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void startLive() {
        // Triggers the recorder callback's onLiveStopped, which builds the end-of-live FocusInfo
        // and passes it to listener.
        playerCallback.onLiveStopped();
    }

    @Override
    public boolean isMuted() {
        // Returns the result of the manager's toggleMute call.
        return player.toggleMute();
    }

    @Override
    public boolean isSecretLive() {
        // Returns the result of the manager's toggleCapturePause call.
        return player.toggleCapturePause();
    }

    @Override
    public void onReset() {
        // Calls bindInput on the manager.
        player.bindInput();
    }

    @Override
    public boolean canStart() {
        // Returns whether the manager reports beauty as on.
        return player.isBeautyOn();
    }

    @Override
    public boolean isTicketLive() {
        // Returns whether the manager reports flash as on.
        return player.isFlashOn();
    }
}
