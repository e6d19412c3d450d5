/*
 * Ties the video view to the shared LivePlayManager: playback starts with the stored play args
 * once the view is ready. It stops, and this fragment unregisters, when the base asks whether to
 * release on stop.
 */
package com.bralefen.sdk.liveplay.liveplay;

import com.bralefen.sdk.liveplay.manager.LivePlayManager;
import com.bralefen.sdk.liveplay.ui.base.LivePlayFragment;
import com.qihoo.livecloud.view.LiveCloudPlayView;

public class LivePlayViewFragment extends LivePlayFragment {

    @Override
    public void onVideoViewReady(LiveCloudPlayView playView) {
        LivePlayManager.getInstance().addListener(this);
        LivePlayManager.getInstance().start(playArgs, playView);
    }

    @Override
    public boolean shouldReleaseOnStop() {
        LivePlayManager.getInstance().stop();
        LivePlayManager.getInstance().removeListener(this);
        return true;
    }
}
