package com.prilafen.fmb.mvc.ui.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.prilafen.fmb.mvc.api.data.TableList;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.widget.refresh.RefreshListView;
import com.prilafen.fmb.mvc.widget.refresh.footer.RefreshFooterView;

import java.util.ArrayList;

/**
 * The list that FMBaseTableActivity and FMBaseTableFragment hold: shows their adapter in a
 * pull-to-refresh list (FMRefreshHelper) or a plain one, hands row taps on by adapter position,
 * lays an empty view over the list and fills the rows from a list answer.
 */
public class FMTableHelper {

	private final FMRefreshHelper.Loader loader;
	private final AdapterView.OnItemClickListener itemClickListener;
	private RefreshListView refreshListView;
	private ListView listView;
	private BaseAdapter adapter;

	public FMTableHelper(FMRefreshHelper.Loader loader, AdapterView.OnItemClickListener itemClickListener) {
		this.loader = loader;
		this.itemClickListener = itemClickListener;
	}

	/**
	 * Shows the adapter in the refresh list; pullUp: pulling up at the end loads more.
	 */
	public void bindRefreshAdapter(RefreshListView refreshListView, BaseAdapter adapter, boolean pullUp) {
		this.refreshListView = refreshListView;
		bindList(refreshListView.getRefreshableView(), adapter);
		FMRefreshHelper.bindRefresh(refreshListView, pullUp, loader);
	}

	/**
	 * Shows the adapter in the list; a tap on a row is handed on with the adapter's position.
	 */
	public void bindList(ListView listView, BaseAdapter adapter) {
		this.listView = listView;
		this.adapter = adapter;
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ItemClick());
	}

	/**
	 * The view shown instead of the list while it is empty; one not yet in a layout is laid over
	 * the refresh list (both put in a frame where the list was).
	 */
	public void setEmptyView(Context context, View emptyView) {
		if (emptyView.getParent() == null && refreshListView != null && refreshListView.getParent() instanceof ViewGroup) {
			ViewGroup parent = (ViewGroup) refreshListView.getParent();
			int index = parent.indexOfChild(refreshListView);
			FrameLayout frame = new FrameLayout(context);
			parent.removeViewAt(index);
			parent.addView(frame, index, refreshListView.getLayoutParams());
			frame.addView(refreshListView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			frame.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
		listView.setEmptyView(emptyView);
	}

	public RefreshListView getRefreshListView() {
		return refreshListView;
	}

	/**
	 * The refresh list's footer (none without a refresh list).
	 */
	public RefreshFooterView getRefreshFooterView() {
		return refreshListView == null ? null : refreshListView.getFooterLayout();
	}

	public ListView getListView() {
		return listView;
	}

	public void startRefreshState() {
		FMRefreshHelper.startRefresh(refreshListView, loader);
	}

	public void stopRefreshState() {
		FMRefreshHelper.stopRefresh(refreshListView);
	}

	/**
	 * An answer (status 0) to the list request (request type 0) whose data is a TableList
	 * replaces the rows, or adds to them when it loads more.
	 */
	public void fillRows(BaseResponse response, ArrayList<Object> rows) {
		if (response.getStatus() == 0 && response.getRequestType() == 0 && response.getData() instanceof TableList) {
			if (!response.isLoadMore()) {
				rows.clear();
			}
			rows.addAll(((TableList) response.getData()).getArrayList());
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Hands onItemClick the adapter's position (header rows not counted); taps on header and
	 * footer rows are dropped.
	 */
	private class ItemClick implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			int row = position - listView.getHeaderViewsCount();
			if (adapter != null && row >= 0 && row < adapter.getCount()) {
				itemClickListener.onItemClick(parent, view, row, id);
			}
		}
	}
}
