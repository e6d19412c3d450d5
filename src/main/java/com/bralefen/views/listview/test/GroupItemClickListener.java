/*
 * Click listener for the pinned section list in PinnedActivityExample. A tap on a section header
 * or on a child row shows a long toast with that entry's text, which it reads back through the
 * activity's adapter field by group and child position.
 */
package com.bralefen.views.listview.test;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.bralefen.views.listview.pinned.PinnedHeaderRefreshListView;

class GroupItemClickListener implements PinnedHeaderRefreshListView.OnPinnedItemClickListener {
    final PinnedActivityExample activity;

    GroupItemClickListener(PinnedActivityExample activity) {
        this.activity = activity;
    }

    @Override
    public void onSectionClick(AdapterView<?> parent, View view, int groupPosition, long id) {
        Toast.makeText(activity.getApplicationContext(), activity.adapter.getSectionTitle(groupPosition).toString(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int groupPosition, int childPosition, long id) {
        // getChild returns the child's title string, so toString only echoes it.
        Toast.makeText(activity.getApplicationContext(), activity.adapter.getChild(groupPosition, childPosition).toString(), Toast.LENGTH_LONG).show();
    }
}
