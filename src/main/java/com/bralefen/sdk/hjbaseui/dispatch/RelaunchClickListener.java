/*
 * Opens a new ActivityH5Inner on the owning activity's rightUrl, carrying its share flag. Both
 * fields are read at click time, and the new page starts with backFinish false.
 */
package com.bralefen.sdk.hjbaseui.dispatch;

import android.content.Intent;
import android.view.View;

class RelaunchClickListener implements View.OnClickListener {
    final ActivityH5Inner activity;

    RelaunchClickListener(ActivityH5Inner activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, ActivityH5Inner.class);
        intent.putExtra("URL", activity.rightUrl);
        intent.putExtra("share", activity.share);
        activity.startActivity(intent);
    }
}
