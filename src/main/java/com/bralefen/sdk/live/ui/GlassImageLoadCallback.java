package com.bralefen.sdk.live.ui;

/**
 * Shows the loaded avatar as the landscape finish screen's background.
 */
class GlassImageLoadCallback extends ImageLoadCallback {

    GlassImageLoadCallback(LiveFinishAuthorGlassmodeActivity activity) {
        super(activity, activity.bgView);
    }
}
