/*
 * Receives live lifecycle events for LiveActivity. When the live ends, it copies praise and watch
 * counts from the interact fragment into the FocusInfo. It then opens LiveFinishAuchorActivity
 * with that info and the income, and finishes the activity. For live info, it packs the id, sn and
 * content into a Bundle and passes it to the interact fragment.
 */
package com.bralefen.sdk.live.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.hjdata.bean.FocusInfo;

class LiveActivityListener implements LiveEventListener {
    final LiveActivity activity;

    LiveActivityListener(LiveActivity act) {
        activity = act;
    }

    @Override
    public void onLiveEnd(FocusInfo focus) {
        if (activity.interactFragment != null) {
            // focus.feed must be non-null. These counts overwrite whatever the sender put there.
            focus.feed.praises = activity.interactFragment.getPraiseNum();
            focus.feed.watches = activity.interactFragment.getWatches();
        }
        Intent intent = new Intent(activity, LiveFinishAuchorActivity.class);
        intent.putExtra("info", focus);
        if (activity.interactFragment != null) {
            // If the interact fragment is null, no income extra is added.
            intent.putExtra("income", activity.interactFragment.getIncome());
        }
        activity.startActivity(intent);
        activity.finish();
        // Marks the activity as ended through this path; it is set after finish() has been
        // requested.
        activity.finished = true;
    }

    @Override
    public void onLiveInfo(String relateUUID, String sn, String content) {
        if (SDKCore.isDebugMode()) {
            Log.d("BRALEFEN_DEBUG",
                    "LiveActivity: callbackInfo: " +
                            "relateId=" + relateUUID +
                            ",sn=" + sn +
                            ",content=" + content);
        }
        Bundle bundle = new Bundle();
        bundle.putString("liveId", relateUUID);
        bundle.putString("sn", sn);
        bundle.putString("content", content);
        // interactFragment must already be set when live info arrives, since it is used without a
        // null check.
        activity.interactFragment.setInfo(bundle);
    }
}
