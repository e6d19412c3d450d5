/*
 * Shows a pinned-header refresh list of 100 groups with 5 text children each, plus a clickable
 * plain header above them. onCreate configures the list, turns on pinning and both refresh
 * directions, fills groups after setting the adapter, and then notifies it. PinnedExampleAdapter
 * reads groups for counts and titles, picks header and child views by view type, and reuses them
 * through holders kept as view tags. Refreshes change no data and only end the refresh state.
 * Clicks go to HeaderClickListener and GroupItemClickListener, which read the adapter field.
 */
package com.bralefen.views.listview.test;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.TextView;

import com.bralefen.views.listview.RefreshAbsListView;
import com.bralefen.views.listview.pinned.PinnedHeaderRefreshListView;
import com.bralefen.views.listview.pinned.PinnedSectionAdapter;

import java.util.ArrayList;
import java.util.List;

public class PinnedActivityExample extends Activity implements RefreshAbsListView.OnRefreshListener {

    private PinnedHeaderRefreshListView listView = null;
    /**
     * Package-visible so GroupItemClickListener can read section titles and children through it.
     */
    PinnedSectionAdapter adapter = null;
    private List<Group> groups = new ArrayList<Group>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because requestFeature throws once content has been
        // added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        listView = new PinnedHeaderRefreshListView(this);
        listView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        listView.setSelector(android.R.color.transparent);
        listView.setDividerHeight(0);
        listView.setHeaderIsTranslucent(true);
        setContentView(listView);
        TextView header = createHeaderView();
        header.setText("header");
        header.setOnClickListener(new HeaderClickListener(this));
        listView.addHeaderView(header);
        listView.setHeaderIsTranslucent(true);
        adapter = new PinnedExampleAdapter();
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        listView.setPinned(true);
        listView.setHeaderRefreshEnable(true);
        listView.setFooterRefreshEnable(true);
        listView.setOnPinnedItemClickListener(new GroupItemClickListener(this));
        // Each group title and child text is built from its indices; the children of group i are
        // numbered 0 to 4.
        for (int i = 0; i < 100; i++) {
            Group section = new Group();
            section.title = "分组" + i;
            section.children = new ArrayList<String>();
            for (int j = 0; j < 5; j++) {
                section.children.add("分组" + i + "子项" + j);
            }
            groups.add(section);
        }
        adapter.notifyDataSetChanged();

    }

    /**
     * Kept as a header row's tag, so a recycled row's TextView is found without a lookup.
     */
    private class GroupHolder {
        TextView view;
    }

    /**
     * Does the same job for child rows; a recycled child row's tag must be a ChildHolder.
     */
    private class ChildHolder {
        TextView view;
    }

    @Override
    public void onRefresh() {
        // No data is reloaded; the refresh is only marked finished straight away.
        listView.setHeaderRefreshFinish(true);
    }

    @Override
    public void onLoadMore() {
        // Ends the footer refresh at once without adding children.
        listView.finishFooterRefresh();
    }

    public static class Group {
        public String title;
        public ArrayList<String> children;
    }

    public class PinnedExampleAdapter extends PinnedSectionAdapter {


        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return getChildTitle(groupPosition, childPosition);
        }

        @Override
        public Object getSectionTitle(int groupPosition) {
            return getGroupTitle(groupPosition);
        }

        @Override
        public int getSectionCount() {
            return groups.size();
        }

        @Override
        public int getChildCount(int groupPosition) {
            return groups.get(groupPosition).children.size();
        }

        /**
         * Four types are declared: 0 and 1 for section headers, 2 and 3 for children.
         */
        @Override
        public int getViewTypeCount() {
            return 4;
        }

        @Override
        public int getSectionViewType(int groupPosition) {
            // Even groups get type 1 and odd groups get type 0; group 4 is type 1, for example,
            // and group 7 is type 0.
            return groupPosition % 2 == 0 ? 1 : 0;
        }

        @Override
        public int getChildViewType(int groupPosition, int childPosition) {
            // Every child reports type 2, which getChildView maps to createHeaderView.
            return 2;
        }

        @Override
        public boolean isSectionHeader(int groupPosition) {
            return true;
        }

        @Override
        public View getHeaderView(int groupPosition, View convertView, ViewGroup parent) {
            GroupHolder holder;
            // Type 0 builds the dark translucent style and type 1 the gray style; a recycled view
            // keeps whichever style it was built with.
            int type = getSectionViewType(groupPosition);
            if (convertView == null) {
                holder = new GroupHolder();
                if (type == 0) {
                    holder.view = createPinnedGroupView();
                } else if (type == 1) {
                    holder.view = createGroupView();
                }
                convertView = holder.view;
                convertView.setTag(holder);
            } else {
                // A recycled header row must carry the GroupHolder tag set in the branch above.
                holder = (GroupHolder) convertView.getTag();
            }
            holder.view.setText(getGroupTitle(groupPosition));
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, View convertView, ViewGroup parent) {
            ChildHolder holder;
            int type = getChildViewType(groupPosition, childPosition);
            if (convertView == null) {
                holder = new ChildHolder();
                if (type == 2) {
                    holder.view = createHeaderView();
                } else if (type == 3) {
                    holder.view = createChildView();
                }
                convertView = holder.view;
                convertView.setTag(holder);
            } else {
                holder = (ChildHolder) convertView.getTag();
            }
            holder.view.setText(getChildTitle(groupPosition, childPosition));
            return convertView;
        }


        /**
         * These helpers are shared by getSectionTitle, getChild and both view binders, and both
         * index straight into groups.
         */
        public String getGroupTitle(int groupPosition) {
            return groups.get(groupPosition).title;
        }

        public String getChildTitle(int groupPosition, int childPosition) {
            return groups.get(groupPosition).children.get(childPosition);
        }
    }

    /**
     * Dark translucent section header: full width, 30 px padding, white text.
     */
    private TextView createPinnedGroupView() {
        TextView view = new TextView(this);
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        view.setBackgroundColor(Color.parseColor("#aa000000"));
        view.setPadding(30, 30, 30, 30);
        view.setTextColor(getResources().getColor(android.R.color.white));
        return view;
    }

    /**
     * Gray section header with white text, in the same size and padding.
     */
    private TextView createGroupView() {
        TextView view = new TextView(this);
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        view.setBackgroundColor(getResources().getColor(android.R.color.darker_gray));
        view.setPadding(30, 30, 30, 30);
        view.setTextColor(getResources().getColor(android.R.color.white));
        return view;
    }

    /**
     * White row with black text, used for the top header and for type-2 children.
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
     * Gray row with black text, for type-3 children.
     */
    private TextView createChildView() {
        TextView view = new TextView(this);
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        view.setBackgroundColor(getResources().getColor(android.R.color.darker_gray));
        view.setPadding(30, 30, 30, 30);
        view.setTextColor(getResources().getColor(android.R.color.black));
        return view;
    }
}
