package com.bralefen.sdk.liveinteract.gift.view;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Starts the big gift's flight once its picture is there; a picture that fails to load flies as
 * the default gift picture.
 */
class BigGiftImageLoadingListener implements ImageLoadingListener {
    final BigGiftAnimView view;

    BigGiftImageLoadingListener(BigGiftAnimView view) {
        this.view = view;
    }

    @Override
    public void onLoadingStarted(String imageUri, View v) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View v, FailReason failReason) {
        view.prepareAnimation();
    }

    @Override
    public void onLoadingComplete(String imageUri, View v, Bitmap loadedImage) {
        view.prepareAnimation();
    }

    @Override
    public void onLoadingCancelled(String imageUri, View v) {
        view.onAnimFinished();
    }
}
