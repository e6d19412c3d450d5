/*
 * Handles clicks in ListGridPinnedActivity's pinned section list. Tapping a section header shows a
 * short toast that names the group by its position, while taps on grid cells are ignored.
 */
package com.bralefen.views.listview.test;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.bralefen.views.listview.pinned.PinnedHeaderRefreshListView;

class PinnedItemClickListener implements PinnedHeaderRefreshListView.OnPinnedItemClickListener {
    final ListGridPinnedActivity activity;

    PinnedItemClickListener(ListGridPinnedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSectionClick(AdapterView<?> parent, View view, int groupPosition, long id) {
        // The text is built from groupPosition rather than read from the adapter.
        Toast.makeText(activity.getApplicationContext(), "分组" + groupPosition, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int groupPosition, int childPosition, long id) {
// do nothing
    }
}
