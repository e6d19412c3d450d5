/*
 * Turns the living fragment's events into activity actions for glasses mode. When the live ends,
 * it copies praise, watch and income figures from the interact fragment into the intent for the
 * finish screen, then closes the activity. Live info is packed into a Bundle and passed to the
 * interact fragment.
 */
package com.bralefen.sdk.live.ui;

import android.content.Intent;
import android.os.Bundle;

import com.bralefen.sdk.hjdata.bean.FocusInfo;

class GlassLiveListener implements LiveEventListener {

    final GlassLiveActivity activity;

    GlassLiveListener(GlassLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLiveEnd(FocusInfo info) {
        // These counts overwrite the ones already in info.feed, so the finish screen shows the
        // interact fragment's numbers.
        if (activity.interactFragment != null) {
            info.feed.praises = activity.interactFragment.getPraiseNum();
            info.feed.watches = activity.interactFragment.getWatches();
        }
        Intent intent = new Intent(activity, LiveFinishAuthorGlassmodeActivity.class);
        intent.putExtra("info", info);
        if (activity.interactFragment != null) {
            intent.putExtra("income", activity.interactFragment.getIncome());
        }
        activity.startActivity(intent);
        activity.finish();
        // The flag is the one onCreate checks before adding the interact fragment.
        activity.finished = true;
    }

    @Override
    public void onLiveInfo(String liveid, String sn, String msg) {
        Bundle bundle = new Bundle();
        bundle.putString("liveId", liveid);
        bundle.putString("sn", sn);
        bundle.putString("content", msg);
        // The interact fragment receives the keys "liveId", "sn" and "content".
        activity.interactFragment.setInfo(bundle);
    }
}
