/*
 * Key handler for the glasses-mode dialog: a camera or enter key-down starts the live and
 * dismisses the dialog, consuming the event, while other keys and key-ups pass through.
 */
package com.bralefen.sdk.live.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

class GlassKeyListener implements DialogInterface.OnKeyListener {

    final GlassLiveActivity activity;

    GlassKeyListener(GlassLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_CAMERA || keyCode == KeyEvent.KEYCODE_ENTER) && event.getAction() == KeyEvent.ACTION_DOWN) {
            activity.liveFragment.startLive();
            dialog.dismiss();
            return true;
        }
        return false;
    }
}
