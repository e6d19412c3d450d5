/*
 * Plays the replay through the shared ReplayManager. Once the video view is ready it registers
 * itself and starts playback with its arguments; on stop it halts playback and returns whether
 * unregistering succeeded.
 */
package com.bralefen.sdk.liveplay.replay;

import com.bralefen.sdk.liveplay.manager.ReplayManager;
import com.bralefen.sdk.liveplay.ui.base.LivePlayFragment;
import com.qihoo.livecloud.view.LiveCloudPlayView;

/**
 * 描述：播放回放类
 */
public class ReplayPlayerFragment extends LivePlayFragment {

    @Override
    public void onVideoViewReady(LiveCloudPlayView liveCloudPlayView) {
        ReplayManager.getInstance().addListener(this);
        ReplayManager.getInstance().start(this.playArgs, liveCloudPlayView);
    }

		@Override
		public boolean shouldReleaseOnStop() {
				ReplayManager.getInstance().stop();
				return ReplayManager.getInstance().removeListener(this);
		}
}
