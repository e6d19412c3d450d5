/*
 * Shows a pull-to-refresh list laid out as a three-column grid of integers. The items list is
 * shared state. onCreate fills it with 0..9999, a header refresh replaces it with 0..99, and
 * load-more posts a LoadMoreTask through the handler, which appends 39 more half a second later.
 * Each change calls notifyDataSetChanged so the adapter, which reads items directly, redraws.
 */
package com.bralefen.views.listview.test;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralefen.views.listview.RefreshAbsListView;
import com.bralefen.views.listview.RefreshListView;
import com.bralefen.views.listview.grid.GridAdapter;

import java.util.ArrayList;
import java.util.List;

public class ListGridActivity extends Activity implements RefreshAbsListView.OnRefreshListener {
    private static final String TAG = ListGridActivity.class.getSimpleName();
    RefreshListView listView = null;
    ListGridAdapter adapter = null;
    /**
     * Backing data read by ListGridAdapter; it is package-visible so LoadMoreTask can append to
     * it.
     */
    List<Integer> items = new ArrayList<Integer>();
    private Handler handler = new ActivityHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        listView = new RefreshListView(this);
        setContentView(listView);
        listView.setSelector(android.R.color.transparent);
        listView.setBackgroundResource(android.R.color.white);
        listView.setDividerHeight(0);
        listView.setPadding(2, 2, 2, 2);
        listView.setOnRefreshListener(this);
        adapter = new ListGridAdapter(this);
        listView.setAdapter(adapter);

        // Items are added after setAdapter, so the notify call below is what makes the grid show
        // them.
        for (int i = 0; i < 10000; i++) {
            items.add(i);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        List<Integer> result = new ArrayList<Integer>();
        for (int i = 0; i < 100; i++) {
            result.add(i);
        }
        items.clear();
        items.addAll(result);
        adapter.notifyDataSetChanged();
        // The refresh completes synchronously before the list view is told that the header refresh
        // has ended.
        listView.setHeaderRefreshFinish(true);
    }

    @Override
    public void onLoadMore() {
        LoadMoreTask loadMoreTask = new LoadMoreTask(this);
        // LoadMoreTask runs after 500 ms on the handler's looper thread and ends the footer
        // refresh itself.
        handler.postDelayed(loadMoreTask, 500);
    }

    class ListGridAdapter extends GridAdapter {

        public ListGridAdapter(Context context) {
            super(context);
        }


        @Override
        public View getCellView(int position, View convertView, ViewGroup parent) {
            // A given convertView is cast to TextView, so every view the grid passes back for
            // reuse must be one created here.
            TextView view = convertView == null ? new TextView(ListGridActivity.this) : (TextView) convertView;
            view.setGravity(Gravity.CENTER);
            view.setText(String.valueOf(items.get(position)));
            return view;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getColumnCount() {
            return 3;
        }

        @Override
        public int getVerticalSpacing() {
            return 2;
        }

        @Override
        public int getHorizontalSpacing() {
            return 2;
        }

        @Override
        public int getLeftPadding() {
            return 2;
        }

        @Override
        public int getRightPadding() {
            return 2;
        }

    }

}
