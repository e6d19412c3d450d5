package com.bralefen.sdk.live.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

/**
 * Pauses the live while a phone call rings or is taken, and resumes it when the call ends. The
 * screen going off needs nothing here: the screen's own onPause pauses the live.
 */
class PhoneStateReceiver extends BroadcastReceiver {
    final LivingFragment fragment;
    private boolean pausedByCall;

    PhoneStateReceiver(LivingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (fragment.player == null) {
            return;
        }
        if (!TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction())) {
            return;
        }
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)
                || TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
            if (!pausedByCall) {
                pausedByCall = true;
                fragment.player.pauseLive();
            }
        } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state) && pausedByCall) {
            pausedByCall = false;
            if (fragment.isResumed()) {
                fragment.player.startLive();
            }
        }
    }
}
