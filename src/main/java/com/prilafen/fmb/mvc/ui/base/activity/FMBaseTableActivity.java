package com.prilafen.fmb.mvc.ui.base.activity;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.prilafen.fmb.mvc.api.data.TableList;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.ui.base.interfaces.STBaseTable;
import com.prilafen.fmb.mvc.widget.refresh.RefreshListView;
import com.prilafen.fmb.mvc.widget.refresh.base.RefreshBase;
import com.prilafen.fmb.mvc.widget.refresh.footer.RefreshFooterView;

import java.util.ArrayList;

/**
 * A screen showing a list in a pull-to-refresh view: pulling down (or startRefreshState) calls
 * onReload, pulling up at the end calls loadMore. An answer (status 0) whose data is a TableList
 * fills arrayList (the adapter's list) when it is the list request (request type 0; typed requests are the
 * screen's own): a reload replaces it, a load-more (isLoadMore) appends.
 */
public abstract class FMBaseTableActivity extends FMBaseActivity implements STBaseTable, AdapterView.OnItemClickListener {

	/** The rows the adapter shows. */
	protected ArrayList<Object> arrayList = new ArrayList<Object>();
	protected BaseAdapter tableAdapter;
	private RefreshListView refreshListView;
	private ListView listView;

	public abstract void onReload();

	public abstract void loadMore();

	public void bindRefreshAdapter(RefreshListView refreshListView, BaseAdapter adapter) {
		bindRefreshAdapter(refreshListView, adapter, true);
	}

	/**
	 * Shows the adapter in the refresh list; pullUp: pulling up at the end loads more.
	 */
	public void bindRefreshAdapter(RefreshListView refreshListView, BaseAdapter adapter, boolean pullUp) {
		this.refreshListView = refreshListView;
		this.tableAdapter = adapter;
		listView = refreshListView.getRefreshableView();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ItemClick());
		refreshListView.setMode(pullUp ? RefreshBase.Mode.BOTH : RefreshBase.Mode.PULL_FROM_START);
		refreshListView.setOnRefreshListener(new RefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(RefreshBase<ListView> refreshView) {
				onReload();
			}

			@Override
			public void onPullUpToRefresh(RefreshBase<ListView> refreshView) {
				loadMore();
			}
		});
	}

	@Override
	public void setScrollBar(boolean isShow) {
		listView.setVerticalScrollBarEnabled(isShow);
	}

	/**
	 * The view shown instead of the list while it is empty; one not yet in a layout is laid over
	 * the list (both put in a frame where the list was).
	 */
	@Override
	public void setEmptyView(View emptyView) {
		if (emptyView.getParent() == null && refreshListView != null && refreshListView.getParent() instanceof ViewGroup) {
			ViewGroup parent = (ViewGroup) refreshListView.getParent();
			int index = parent.indexOfChild(refreshListView);
			FrameLayout frame = new FrameLayout(this);
			parent.removeViewAt(index);
			parent.addView(frame, index, refreshListView.getLayoutParams());
			frame.addView(refreshListView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			frame.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
		listView.setEmptyView(emptyView);
	}

	@Override
	public void setDivider(int color, int height) {
		listView.setDivider(new ColorDrawable(color));
		listView.setDividerHeight(height);
	}

	@Override
	public RefreshListView getRefreshListView() {
		return refreshListView;
	}

	@Override
	public RefreshFooterView getRefreshFooterView() {
		return refreshListView == null ? null : refreshListView.getFooterLayout();
	}

	@Override
	public ListView getListView() {
		return listView;
	}

	@Override
	public void addHeaderView(View view) {
		listView.addHeaderView(view);
	}

	@Override
	public void addFooterView(View view) {
		listView.addFooterView(view);
	}

	@Override
	public void startRefreshState() {
		if (refreshListView != null && refreshListView.getMode() != RefreshBase.Mode.DISABLED) {
			refreshListView.setRefreshing(true);
		} else {
			onReload();
		}
	}

	@Override
	public void stopRefreshState() {
		if (refreshListView != null) {
			refreshListView.onRefreshComplete();
		}
	}

	@Override
	public void setBackground(int layoutId) {
		listView.setBackgroundResource(layoutId);
	}

	@Override
	public void onSuccess(BaseResponse response) {
		stopRefreshState();
		super.onSuccess(response);
		if (response.getStatus() == 0 && response.getRequestType() == 0 && response.getData() instanceof TableList) {
			if (!response.isLoadMore()) {
				arrayList.clear();
			}
			arrayList.addAll(((TableList) response.getData()).getArrayList());
			if (tableAdapter != null) {
				tableAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onFailure(BaseResponse response) {
		stopRefreshState();
		super.onFailure(response);
	}

	/**
	 * Hands onItemClick the adapter's position (header rows not counted); taps on header and
	 * footer rows are dropped.
	 */
	private class ItemClick implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			int row = position - listView.getHeaderViewsCount();
			if (tableAdapter != null && row >= 0 && row < tableAdapter.getCount()) {
				FMBaseTableActivity.this.onItemClick(parent, view, row, id);
			}
		}
	}
}
