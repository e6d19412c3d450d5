/*
 * Click handler for the glasses-mode dialog's OK button: starts the live through the activity's
 * living fragment, then dismisses the dialog.
 */
package com.bralefen.sdk.live.ui;

import android.view.View;

import com.bralefen.sdk.liveinteract.gift.view.CustomDialog;

class ConfirmClickListener implements View.OnClickListener {

    final GlassLiveActivity activity;
    final CustomDialog dialog;

    ConfirmClickListener(GlassLiveActivity activity, CustomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.liveFragment.startLive();
        dialog.dismiss();
    }
}
