/*
 * Shows a pull-to-refresh list whose grid adapter has a fixed 20 items in three columns, plus 10
 * header cells that hasHeader may enable. Each pull-down flips the expanded flag that hasHeader
 * reports, then notifies the adapter; load-more does nothing. Each cell's text is its position
 * number.
 */
package com.bralefen.views.listview.test;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralefen.sdk.base.R;
import com.bralefen.views.listview.RefreshAbsListView;
import com.bralefen.views.listview.RefreshListView;
import com.bralefen.views.listview.grid2.GridAdapter;

public class MixedGridActivity extends Activity implements RefreshAbsListView.OnRefreshListener {
    private RefreshListView listView = null;
    private MixedGridAdapter adapter = null;
    /**
     * Read by hasHeader; starts false and is inverted by each onRefresh call.
     */
    private boolean expanded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = new RefreshListView(this);
        setContentView(listView);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        adapter = new MixedGridAdapter(this);
        listView.setAdapter(adapter);
        listView.setBackgroundResource(android.R.color.white);
        listView.setOnRefreshListener(this);
        listView.setSelector(android.R.color.transparent);
    }

    /**
     * Answers the grid2 GridAdapter callbacks with fixed counts and a spacing of 1; only hasHeader
     * depends on activity state.
     */
    private class MixedGridAdapter extends GridAdapter {

        public MixedGridAdapter(Context context) {
            super(context);
        }


        @Override
        public boolean hasHeader() {
            return expanded;
        }

        @Override
        public int getHeaderCount() {
            return 10;
        }

        @Override
        public int getItemCount() {
            return 20;
        }

        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            TextView view;
            // New header cells are made square at getContentWidth(), while item cells use
            // getItemWidth(); these sizes apply only to newly created views.
            if (convertView == null) {
                view = new TextView(MixedGridActivity.this);
                view.setLayoutParams(new LinearLayout.LayoutParams(getContentWidth(), getContentWidth()));
                view.setGravity(Gravity.CENTER);
                view.setBackgroundResource(android.R.color.darker_gray);
                view.setTextColor(Color.parseColor("#666666"));
            } else {
                view = (TextView) convertView;
            }
            // The background is reset to the drawable on every bind, so recycled views show it
            // too.
            view.setBackgroundResource(R.drawable.hj_ui_avatar_7);
            view.setText(getCellItem(position).toString());
            return view;
        }

        @Override
        public View getItemView(int position, View convertView, ViewGroup parent) {
            TextView view;
            if (convertView == null) {
                view = new TextView(MixedGridActivity.this);
                // Item cells are made square at getItemWidth(), which the base adapter supplies.
                view.setLayoutParams(new LinearLayout.LayoutParams(getItemWidth(), getItemWidth()));
                view.setGravity(Gravity.CENTER);
                view.setBackgroundResource(android.R.color.darker_gray);
                view.setTextColor(Color.parseColor("#666666"));
            } else {
                view = (TextView) convertView;
            }
            view.setBackgroundResource(R.drawable.hj_ui_avatar_7);
            view.setText(getCellItem(position).toString());
            return view;
        }

        @Override
        public int getColumnCount() {
            return 3;
        }

        @Override
        public int getColumnSpacing() {
            return 1;
        }

        /**
         * Not an override; returns the position boxed as an Integer, so toString() gives its
         * decimal text.
         */
        public Object getCellItem(int position) {
            return position;
        }

        @Override
        public int getRowSpacing() {
            return 1;
        }
    }

    @Override
    public void onRefresh() {
        // Toggles the flag, ends the header refresh and then notifies, so the next layout reads
        // the new hasHeader value; two refreshes return to the starting state.
        expanded = !expanded;
        listView.setHeaderRefreshFinish(true);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMore() {
        //do nothing
    }

}
