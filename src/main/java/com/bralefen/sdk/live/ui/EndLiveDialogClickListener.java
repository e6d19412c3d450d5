/*
 * Click handler for a dialog button that asks the activity's live fragment to start live and then
 * dismisses the dialog.
 */
package com.bralefen.sdk.live.ui;

import android.view.View;

import com.bralefen.sdk.liveinteract.gift.view.CustomDialog;

class EndLiveDialogClickListener implements View.OnClickListener {
    final CustomDialog dialog;
    final LiveActivity activity;

    EndLiveDialogClickListener(LiveActivity activity, CustomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The activity's liveFragment must be set by the time of the click, since it is used
        // without a null check.
        activity.liveFragment.startLive();
        dialog.dismiss();
    }
}
