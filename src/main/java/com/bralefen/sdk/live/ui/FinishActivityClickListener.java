/*
 * Click handler that closes the LiveFinishAuchorActivity it was built with by calling finish() on
 * it.
 */
package com.bralefen.sdk.live.ui;

import android.view.View;

class FinishActivityClickListener implements View.OnClickListener {

    final LiveFinishAuchorActivity activity;

    FinishActivityClickListener(LiveFinishAuchorActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
