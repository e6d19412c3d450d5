/*
 * Shows a pinned-header refresh list whose rows are six-column grids grouped into sections, with a
 * plain header view above them. onCreate builds 100 sections of 30 text cells each into the
 * sections list, then notifies the adapter. PinnedGridAdapter reads that list for counts, titles
 * and cell text. Section headers come from getHeaderView, and taps on a section header go to
 * PinnedItemClickListener.
 */
package com.bralefen.views.listview.test;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralefen.sdk.base.R;
import com.bralefen.views.listview.pinned.PinnedHeaderRefreshListView;
import com.bralefen.views.listview.sectioned.SectionGridAdapter;

import java.util.ArrayList;
import java.util.List;

public class ListGridPinnedActivity extends Activity {

    private PinnedHeaderRefreshListView listView = null;
    private PinnedGridAdapter adapter = null;
    /**
     * Read by the adapter; filled once in onCreate and not changed anywhere else in this class.
     */
    private List<Section> sections = new ArrayList<Section>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature must run before setContentView adds content, or Android throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        listView = new PinnedHeaderRefreshListView(this);
        listView.setBackgroundColor(getResources().getColor(android.R.color.white));
        listView.setSelector(android.R.color.transparent);
        listView.setDividerHeight(0);
        listView.setHeaderIsTranslucent(true);
        setContentView(listView);
        listView.setHeaderIsTranslucent(true);
        TextView header = createHeaderView();
        header.setText("header");
        listView.addHeaderView(header);
        adapter = new PinnedGridAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnPinnedItemClickListener(new PinnedItemClickListener(this));
        // Sections are filled after setAdapter, so the notify call below makes the list pick them
        // up; each cell text joins the section and child indices on two lines.
        for (int i = 0; i < 100; i++) {
            Section section = new Section();
            section.title = "分组" + i;
            section.children = new ArrayList<String>();
            for (int j = 0; j < 30; j++) {
                section.children.add("分组" + i + "\n子项" + j);
            }
            sections.add(section);
        }
        adapter.notifyDataSetChanged();

    }

    /**
     * Builds a section header view: full width, wrapping height, 30 px padding, and white text on
     * a semi-transparent black background.
     */
    private TextView createPinnedHeaderView() {
        TextView view = new TextView(this);
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        view.setBackgroundColor(Color.parseColor("#aa000000"));
        view.setPadding(30, 30, 30, 30);
        view.setTextColor(getResources().getColor(android.R.color.white));
        return view;
    }

    /**
     * Builds the plain top header, which has the same size and padding as a section header but
     * shows black text on white.
     */
    private TextView createHeaderView() {
        TextView view = new TextView(this);
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        view.setBackgroundColor(getResources().getColor(android.R.color.white));
        view.setPadding(30, 30, 30, 30);
        view.setTextColor(getResources().getColor(android.R.color.black));
        return view;
    }

    /**
     * Maps sections to grid rows through SectionGridAdapter. Every callback indexes into sections
     * by section number, so an index at or past sections.size() throws.
     */
    private class PinnedGridAdapter extends SectionGridAdapter {

        public PinnedGridAdapter(Context context) {
            super(context);
        }

        @Override
        public int getSectionItemCount(int section) {
            return sections.get(section).children.size();
        }

        /**
         * Not an override; getSectionCellView uses it for the cell text.
         */
        public Object getCellItem(int section, int row) {
            return sections.get(section).children.get(row);
        }

        @Override
        public View getSectionCellView(int section, int row, View convertView, ViewGroup parent) {
            TextView view;
            // New cells are made square at getColumnWidth(); recycled cells keep the size and text
            // colour they were given when created.
            if (convertView == null) {
                view = new TextView(ListGridPinnedActivity.this);
                view.setLayoutParams(new LinearLayout.LayoutParams(getColumnWidth(), getColumnWidth()));
                view.setGravity(Gravity.CENTER);
                view.setBackgroundResource(android.R.color.darker_gray);
                view.setTextColor(Color.parseColor("#666666"));
            } else {
                view = (TextView) convertView;
            }
            // This runs on every bind, replacing the darker_gray background set at creation.
            view.setBackgroundResource(R.drawable.hj_ui_avatar_7);
            view.setText(getCellItem(section, row).toString());
            return view;
        }

        @Override
        public int getColumnCount() {
            return 6;
        }

        @Override
        public int getSectionCount() {
            return sections.size();
        }

        @Override
        public Object getSectionTitle(int section) {
            return sections.get(section).title;
        }

        @Override
        public View getHeaderView(int section, View convertView, ViewGroup parent) {
            TextView view;
            // A recycled header view is cast to TextView, so it must be one made by
            // createPinnedHeaderView.
            if (convertView == null) {
                view = createPinnedHeaderView();
                convertView = view;
            } else {
                view = (TextView) convertView;
            }
            view.setText(getSectionTitle(section).toString());
            return convertView;
        }

        @Override
        public boolean isSectionHeader(int position) {
            return true;
        }

        @Override
        public int getVerticalSpacing() {
            return 2;
        }

        @Override
        public int getHorizontalSpacing() {
            return 2;
        }
    }

    public static class Section {
        public String title;
        public ArrayList<String> children;
    }
}
