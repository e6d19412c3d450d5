package com.bralefen.sdk.live.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Shows the loaded avatar as the landscape finish screen's background.
 */
class GlassImageLoadCallback implements ImageLoadingListener {
    final LiveFinishAuthorGlassmodeActivity activity;

    GlassImageLoadCallback(LiveFinishAuthorGlassmodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null && !activity.isFinishing() && activity.bgView != null) {
            activity.bgView.setImageBitmap(loadedImage);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
