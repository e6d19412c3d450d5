/*
 * Receives LivingManager events for LivingFragment and forwards them. A ready surface starts the
 * live, start info goes to the fragment's listener, and duration ticks go to the interact
 * fragment. A stop builds a FocusInfo from the manager's room data and the current user and passes
 * it to the listener's onLiveEnd.
 */
package com.bralefen.sdk.live.ui;

import android.graphics.SurfaceTexture;

import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.hjdata.bean.FeedInfo;
import com.bralefen.sdk.hjdata.bean.FocusInfo;
import com.bralefen.sdk.live.data.LiveRoomInfo;
import com.bralefen.sdk.live.recorder.LivePreviewAdapter;

class LivingPlayerCallback extends LivePreviewAdapter {
    final LivingFragment fragment;

    LivingPlayerCallback(LivingFragment baseFragment) {
        super();
        fragment = baseFragment;
    }

    @Override
    public void onSurfaceChanged(boolean isAvailable, SurfaceTexture surface, int width, int height) {
        if (isAvailable) {
            // Only an available surface calls startLive; losing the surface does nothing here.
            fragment.player.startLive();
        }
    }

    @Override
    public void onLiveStopped() {
        LiveRoomInfo liveRoomInfo = fragment.player.getLiveData();
        FocusInfo focusInfo = new FocusInfo();
        focusInfo.feed = new FeedInfo();
        // Room fields are copied as they are: type into the feed duration and title into the feed
        // relateid.
        focusInfo.feed.duration = liveRoomInfo.type;
        focusInfo.feed.relateid = liveRoomInfo.title;
        focusInfo.author = AuthorBean.createFromUser();
        try {
            // pullUrl is parsed as a long, so "1200" gives a balance of 1200. A non-numeric value
            // is printed, and the balance keeps what createFromUser set.
            focusInfo.author.balance = Long.valueOf(liveRoomInfo.pullUrl);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // Without a listener the built FocusInfo is dropped.
        if (fragment.listener != null) {
            fragment.listener.onLiveEnd(focusInfo);
        }
    }

    @Override
    public void onLiveStarted(String relateId, String sn, String content) {
        if (fragment.listener != null) {
            fragment.listener.onLiveInfo(relateId, sn, content);
        }
    }

    @Override
    public void onDurationTick(int duration) {
        // Ticks that arrive before setLiveFragment is called are dropped.
        if (fragment.liveFragment != null) {
            fragment.liveFragment.sendPraiseRequest(duration);
        }
    }

}
