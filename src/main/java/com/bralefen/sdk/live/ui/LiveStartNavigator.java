/*
 * Runs once live parameters are ready: it opens the live screen and closes the preparation
 * activity. Glasses mode picks GlassLiveActivity, and otherwise LiveActivity is used. Each
 * LiveEvent field is copied into an intent extra under a fixed upper-case key.
 */
package com.bralefen.sdk.live.ui;

import android.content.Intent;

import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.live.data.LiveEvent;

class LiveStartNavigator implements LiveInfoListener {
    final PrepareLiveActivity activity;

    LiveStartNavigator(PrepareLiveActivity act) {
        activity = act;
    }

    @Override
    public void onLiveParamsChanged(LiveEvent event) {
        Intent intent = new Intent();
        if (SDKCore.getInstance().isGlassesMode) {
            intent.setClass(activity, GlassLiveActivity.class);
        } else {
            intent.setClass(activity, LiveActivity.class);
        }

        intent.putExtra("CONTENTS", event.content);
        intent.putExtra("IS_CAN_RECORD", event.canRecord);
        intent.putExtra("SN", event.sn);
        intent.putExtra("USIGN", event.usign);
        intent.putExtra("SESSION_ID", event.sessionId);
        intent.putExtra("IS_CAN_LOCATION", event.canLocation);
        intent.putExtra("LOC", event.loc);
        intent.putExtra("TID", event.tid);
        intent.putExtra("IS_FRONT_CAMERA", event.frontCamera);
        intent.putExtra("SECRET", event.secret);
        activity.startActivity(intent);
        // Finishing right after startActivity takes the preparation screen off the back stack.
        activity.finish();
    }
}
