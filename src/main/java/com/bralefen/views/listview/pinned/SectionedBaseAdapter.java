/*
 * Lets a subclass describe each section as rows: the three child hooks of PinnedSectionAdapter
 * forward their arguments unchanged to getSectionItem, getSectionRowCount and getSectionRowView,
 * so the child index is the row index.
 */
package com.bralefen.views.listview.pinned;

import android.view.View;
import android.view.ViewGroup;

/**
 * A sectioned adapter whose children are rows (for example grid rows of several cells).
 */
public abstract class SectionedBaseAdapter extends PinnedSectionAdapter {

    public abstract Object getSectionItem(int section, int row);

    public abstract int getSectionRowCount(int section);

    public abstract View getSectionRowView(int section, int row, View convertView, ViewGroup parent);

    @Override
    public Object getChild(int section, int child) {
        return getSectionItem(section, child);
    }

    @Override
    public int getChildCount(int section) {
        // Counting, locating and view lookup in the base class all use this count.
        return getSectionRowCount(section);
    }

    @Override
    public View getChildView(int section, int child, View convertView, ViewGroup parent) {
        return getSectionRowView(section, child, convertView, parent);
    }
}
