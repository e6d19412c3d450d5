/*
 * An image-loader listener that acts only when a load completes, putting the bitmap into the
 * finish screen's background view. Start, failure and cancel leave the background as it was.
 */
package com.bralefen.sdk.live.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Shows the loaded avatar as the finish screen's background.
 */
class ImageLoadCallback implements ImageLoadingListener {
    final Activity activity;
    final ImageView bgView;

    /**
     * Reads activity.bgView at construction, so the view must be set by then; if it is null, every
     * load is ignored.
     */
    ImageLoadCallback(LiveFinishAuchorActivity activity) {
        this(activity, activity.bgView);
    }

    /** For a finish screen whose background is bgView. */
    ImageLoadCallback(Activity activity, ImageView bgView) {
        this.activity = activity;
        this.bgView = bgView;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The finishing check keeps a load that completes after the screen closes from touching
        // its view.
        if (loadedImage != null && !activity.isFinishing() && bgView != null) {
            bgView.setImageBitmap(loadedImage);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
