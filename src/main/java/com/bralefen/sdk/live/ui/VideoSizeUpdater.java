/*
 * Runnable holding a width and height fixed at construction. When run, it passes them to the
 * LivingRelativity's size helper through setViewVideoSize.
 */
package com.bralefen.sdk.live.ui;

class VideoSizeUpdater implements Runnable {
    final LivingRelativity relativity;
    final int width;
    final int height;

    VideoSizeUpdater(LivingRelativity livingRel, int playWidth, int playHeight) {
        relativity = livingRel;
        width = playWidth;
        height = playHeight;
    }

    @Override
    public void run() {
        relativity.sizeHelper.setViewVideoSize(width, height);
    }
}
