/*
 * Passes preview surface events from PrepareLiveManager to PrepareLiveFragment. The preview starts
 * only on the first surface change; later size changes are only logged.
 */
package com.bralefen.sdk.live.ui;

import android.graphics.SurfaceTexture;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.live.recorder.LivePreviewAdapter;

class PreviewSurfaceListener extends LivePreviewAdapter {
    final PrepareLiveFragment fragment;
    PreviewSurfaceListener(PrepareLiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSurfaceChanged(boolean first, SurfaceTexture surface,
                                 int width, int height) {
        LogUtils.d("PrepareLiveFragment", "onSurfaceTextureAvailable first=" + first);
        if (first) {
            fragment.prepareManager.startPreview();
        }
    }
}
