package com.prilafen.fmb.mvc.ui.user.popup;

import android.app.Activity;

/**
 * The photo source popup of the screens that pick a picture (gallery: request code 0, camera:
 * request code 1, back in the host's onActivityResult); the same popup as PopupSelectCameraView.
 */
public class PopupPhotoView extends PopupSelectCameraView {

    public PopupPhotoView(Activity context) {
        super(context);
    }
}
