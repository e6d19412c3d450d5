/*
 * Resizes a target view so that video of a given size fills the screen, scaling it up until both
 * screen dimensions are covered and letting the other axis overflow. Callers pass the video
 * dimensions to setViewVideoSize, which picks a branch by glasses mode and device orientation and
 * ends in applyLayoutSize writing the view's layout params. In portrait with a wide video the
 * dimensions are swapped and the listener is given a rotation.
 */
package com.bralefen.sdk.liveinteract.ui;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.hjbase.utils.GlobalFunctions;

public class SizeChangeHelper {

    private Activity activity;
    private View targetView;
    private ISizeChange listener;
    /**
     * Set false in the constructor and not reassigned in this class; it decides whether the bottom
     * margin is subtracted and which rotation the listener receives.
     */
    private boolean isFullScreen;

    public SizeChangeHelper(View view, Activity activity, ISizeChange sizeChange) {
        this.targetView = view;
        this.activity = activity;
        this.listener = sizeChange;
        this.isFullScreen = false;
    }

    public void setViewVideoSize(int videoWidth, int videoHeight) {
        // A zero or negative video size falls back to filling the screen below the status bar.
        if (videoWidth <= 0 || videoHeight <= 0) {
            applyScreenSize();
            return;
        }
        if (SDKCore.getInstance().isGlassesMode) {
            applyScreenSize();
        } else {
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                DisplayMetrics dm = activity.getResources().getDisplayMetrics();
                int screenWidth = dm.widthPixels;
                int screenHeight = dm.heightPixels - GlobalFunctions.getStatusBarHeight(activity);
                float ratio;

                // Taking the larger of the two scale factors covers the screen fully and crops the
                // other axis. Example: screen 1920x1020 after a 60px status bar, video 1280x720
                // takes the else branch: max(1020/720, 1920/1280) = 1.5, giving 1920x1080.
                if (videoWidth < videoHeight) {
                    ratio = Math.max(screenHeight / (float) videoWidth, screenWidth / (float) videoHeight);

                } else {
                    ratio = Math.max(screenHeight / (float) videoHeight, screenWidth / (float) videoWidth);
                }

                int realWidth = (int) (videoWidth * ratio);
                int realHeight = (int) (videoHeight * ratio);

                if (videoWidth < videoHeight) {
                    WindowManager wm = activity.getWindowManager();
                    int rotation = wm.getDefaultDisplay().getRotation();
                    float rotateDegree = rotation * 90f;
                    applyLayoutSize(realHeight, realWidth, false, isFullScreen);
                } else {
                    applyLayoutSize(realWidth, realHeight, true, isFullScreen);
                }
            } else if (activity.getResources().getConfiguration().orientation ==
                    Configuration.ORIENTATION_PORTRAIT) {
                DisplayMetrics dm = activity.getResources().getDisplayMetrics();
                int screenWidth = dm.widthPixels;
                int screenHeight = dm.heightPixels - GlobalFunctions.getStatusBarHeight(activity);

                float ratio;
                if (videoWidth < videoHeight) {
                    ratio = Math.max(screenWidth / (float) videoWidth, screenHeight / (float) videoHeight);
                } else {
                    // Here the video is treated as turned a quarter turn, so its height is matched
                    // to the screen width. Example: screen 1080x1860, video 1280x720:
                    // max(1080/720, 1860/1280) = 1.5, real size 1920x1080, laid out as 1080 wide
                    // by 1920 tall.
                    ratio = Math.max(screenWidth / (float) videoHeight, screenHeight / (float) videoWidth);
                }
                int realWidth = (int) (videoWidth * ratio);
                int realHeight = (int) (videoHeight * ratio);

                if (videoWidth < videoHeight) {
                    applyLayoutSize(realWidth, realHeight, false, isFullScreen);
                } else {
                    WindowManager wm = activity.getWindowManager();
                    int rotation = wm.getDefaultDisplay().getRotation();
                    // Display rotation counts quarter turns from 0 to 3; subtracting 90 makes
                    // rotation 0 give -90 degrees.
                    float rotateDegree = 90f * rotation - 90f;
                    if (targetView != null && listener != null) {
                        if (isFullScreen) {
                            listener.setRotate(0, 0, rotateDegree);
                        } else {
                            listener.setRotate(0, 0, 0);
                        }
                    }
                    applyLayoutSize(realHeight, realWidth, true, isFullScreen);
                }
            }
        }
    }

    private void applyScreenSize() {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        applyLayoutSize(dm.widthPixels, dm.heightPixels - GlobalFunctions.getStatusBarHeight(activity),
                false, isFullScreen);
    }

    private void applyLayoutSize(int viewWidth, int viewHeight, boolean forceFillPortrait, boolean isFullScreen) {
        if (targetView != null) {
            ViewGroup.LayoutParams lp = targetView.getLayoutParams();
            lp.width = viewWidth;
            lp.height = viewHeight;
            // Only wide video outside full screen has its height reduced by the
            // hj_ui_landscape_margin_bottom dimension.
            if (forceFillPortrait && !isFullScreen) {
                lp.height -= activity.getResources().getDimensionPixelOffset(R.dimen.hj_ui_landscape_margin_bottom);
            }
            targetView.setLayoutParams(lp);
        }
    }
}
