/*
 * Shows a background image from the "background" entry of the play arguments, then swaps it for
 * the video area once rendering starts. onCreateView builds the views and a SizeChangeHelper that
 * rotates the video view through SizeChangeBridge. Size changes and render start are handed to the
 * UI thread as VideoSizeTask and ShowVideoTask. Subclasses receive the video view in
 * onVideoViewReady on each onStart.
 */
package com.bralefen.sdk.liveplay.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bralefen.sdk.hjbase.thread.ThreadHelper;
import com.bralefen.sdk.imageloader.ImageHelper;
import com.bralefen.sdk.liveinteract.ui.SizeChangeHelper;
import com.bralefen.sdk.liveplay.R;
import com.bralefen.sdk.liveplay.manager.PlaybackListener;
import com.qihoo.livecloud.view.LiveCloudPlayView;

public class LivePlayFragment extends Fragment implements PlaybackListener {
    private ImageView bgImage;
    private View videoLayout;
    LiveCloudPlayView videoView;
    SizeChangeHelper sizeHelper;
    /**
     * Must be set before onCreateView runs for the background image to load; when it is null, no
     * image is requested.
     */
    protected Bundle playArgs;

    public void setPlayArgs(Bundle playArgs) {
        this.playArgs = playArgs;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.hj_liveplay_fragment_liveplay, null);
        bgImage = (ImageView) root.findViewById(R.id.image_bg);
        if (playArgs != null) {
            ImageHelper.displayImage(playArgs.getString("background"), bgImage);
        }
        videoLayout = root.findViewById(R.id.video_layout);
        videoView = (LiveCloudPlayView) root.findViewById(R.id.gl2_video_view);
        // hidden until rendering starts, then shown in place of the background
        videoLayout.setVisibility(View.INVISIBLE);
        // VideoSizeTask reads sizeHelper later, so it has to exist before any size change is
        // delivered.
        sizeHelper = new SizeChangeHelper(videoView, getActivity(), new SizeChangeBridge(this));
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        onVideoViewReady(videoView);
    }

    @Override
    public void onStop() {
        super.onStop();
        shouldReleaseOnStop();
    }

    /**
     * Hook for subclasses, called on every onStart with the view found in onCreateView; the base
     * does nothing.
     */
    protected void onVideoViewReady(LiveCloudPlayView videoView) {

    }

    /**
     * Called from onStop; the base returns true.
     */
    protected boolean shouldReleaseOnStop() {
        return true;
    }

    @Override
    public void onSizeChanged(int width, int height) {
        ThreadHelper.runOnUiThread(new VideoSizeTask(this, width, height));
    }

    @Override
    public void onProgressChanged(int position, int duration) {

    }

    @Override
    public void onCompletion() {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onRenderStart() {
        ThreadHelper.runOnUiThread(new ShowVideoTask(this));
    }

    /**
     * Run on the UI thread by ShowVideoTask; both views are set in onCreateView, so that must have
     * run first.
     */
    final void showVideoLayout() {
        videoLayout.setVisibility(View.VISIBLE);
        bgImage.setVisibility(View.INVISIBLE);
    }
}
