/*
 * Click handler that only dismisses the CustomDialog it was built with. The LiveActivity reference
 * is stored but not read by this class.
 */
package com.bralefen.sdk.live.ui;

import android.view.View;

import com.bralefen.sdk.liveinteract.gift.view.CustomDialog;

class CloseDialogClickListener implements View.OnClickListener {
    final CustomDialog dialog;
    final LiveActivity activity;

    CloseDialogClickListener(LiveActivity activity, CustomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
