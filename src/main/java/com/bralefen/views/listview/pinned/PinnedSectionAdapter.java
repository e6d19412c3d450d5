package com.bralefen.views.listview.pinned;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * An adapter of sections, each a header row (when isSectionHeader) followed by its child rows,
 * laid out as one flat list. PinnedHeaderRefreshListView pins the header of the section at the top.
 */
public abstract class PinnedSectionAdapter extends BaseAdapter {

    public abstract Object getChild(int section, int child);

    public abstract Object getSectionTitle(int section);

    public abstract int getSectionCount();

    public abstract int getChildCount(int section);

    public abstract View getHeaderView(int section, View convertView, ViewGroup parent);

    public abstract View getChildView(int section, int child, View convertView, ViewGroup parent);

    public boolean isSectionHeader(int section) {
        return true;
    }

    /** View types: header 0, child 1 unless overridden; getViewTypeCount must cover them. */
    public int getSectionViewType(int section) {
        return 0;
    }

    public int getChildViewType(int section, int child) {
        return 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        int count = 0;
        for (int s = 0; s < getSectionCount(); s++) {
            count += (isSectionHeader(s) ? 1 : 0) + getChildCount(s);
        }
        return count;
    }

    /** {section, child} of a flat position; child is -1 for a section's header row. */
    public int[] locate(int position) {
        int start = 0;
        for (int s = 0; s < getSectionCount(); s++) {
            int header = isSectionHeader(s) ? 1 : 0;
            int end = start + header + getChildCount(s);
            if (position < end) {
                int child = position - start - header;
                return new int[]{s, child};
            }
            start = end;
        }
        return new int[]{-1, -1};
    }

    /** The flat position of a section's header row. */
    public int getSectionPosition(int section) {
        int start = 0;
        for (int s = 0; s < section; s++) {
            start += (isSectionHeader(s) ? 1 : 0) + getChildCount(s);
        }
        return start;
    }

    @Override
    public Object getItem(int position) {
        int[] at = locate(position);
        if (at[0] < 0) {
            return null;
        }
        return at[1] < 0 ? getSectionTitle(at[0]) : getChild(at[0], at[1]);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        int[] at = locate(position);
        return at[1] < 0 ? getSectionViewType(at[0]) : getChildViewType(at[0], at[1]);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int[] at = locate(position);
        return at[1] < 0 ? getHeaderView(at[0], convertView, parent) : getChildView(at[0], at[1], convertView, parent);
    }
}
