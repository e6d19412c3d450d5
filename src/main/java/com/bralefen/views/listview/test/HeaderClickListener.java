/*
 * Shows a fixed long toast when the plain header view above PinnedActivityExample's list is
 * tapped.
 */
package com.bralefen.views.listview.test;

import android.view.View;
import android.widget.Toast;

class HeaderClickListener implements View.OnClickListener {
    final PinnedActivityExample activity;

    HeaderClickListener(PinnedActivityExample activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(activity.getApplicationContext(), "header", Toast.LENGTH_LONG).show();
    }
}
