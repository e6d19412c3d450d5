package com.prilafen.fmb.mvc.ui.base.frameng;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.ui.base.FMRefreshHelper;
import com.prilafen.fmb.mvc.ui.base.FMTableHelper;
import com.prilafen.fmb.mvc.ui.base.interfaces.STBaseTable;
import com.prilafen.fmb.mvc.widget.refresh.RefreshListView;
import com.prilafen.fmb.mvc.widget.refresh.footer.RefreshFooterView;

import java.util.ArrayList;

/**
 * A fragment showing a list, in a pull-to-refresh view (bindRefreshAdapter: pulling down or
 * startRefreshState calls onReload, pulling up at the end calls loadMore) or in a plain list that
 * loads more when scrolled to its end (bindListFooterAdapter). An answer (status 0) whose data is
 * a TableList fills arrayList (the adapter's list) when it is the list request (request type 0;
 * typed requests are the screen's own): a reload replaces it, a load-more appends.
 */
public abstract class FMBaseTableFragment extends FMBaseFragment implements STBaseTable, AdapterView.OnItemClickListener,
		FMRefreshHelper.Loader {

	/** The rows the adapter shows. */
	protected ArrayList<Object> arrayList = new ArrayList<Object>();
	protected BaseAdapter tableAdapter;
	private final FMTableHelper tableHelper = new FMTableHelper(this, this);
	private RefreshFooterView footerView;
	private boolean loading;

	@Override
	public abstract void onReload();

	public abstract void loadMore();

	public void bindRefreshAdapter(RefreshListView refreshListView, BaseAdapter adapter) {
		bindRefreshAdapter(refreshListView, adapter, true);
	}

	/**
	 * Shows the adapter in the refresh list; pullUp: pulling up at the end loads more.
	 */
	public void bindRefreshAdapter(RefreshListView refreshListView, BaseAdapter adapter, boolean pullUp) {
		this.tableAdapter = adapter;
		tableHelper.bindRefreshAdapter(refreshListView, adapter, pullUp);
	}

	/**
	 * Shows the adapter in a plain list; with a footer, scrolling to the end loads more.
	 */
	public void bindListFooterAdapter(ListView listView, BaseAdapter adapter, boolean footer) {
		if (footer) {
			footerView = new RefreshFooterView(getActivity());
			listView.addFooterView(footerView, null, false);
			listView.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
				}

				@Override
				public void onScroll(AbsListView view, int first, int visible, int total) {
					if (!loading && total > visible && first + visible >= total) {
						loading = true;
						footerView.refreshing();
						loadMore();
					}
				}
			});
		}
		this.tableAdapter = adapter;
		tableHelper.bindList(listView, adapter);
	}

	@Override
	public void setScrollBar(boolean isShow) {
		tableHelper.getListView().setVerticalScrollBarEnabled(isShow);
	}

	@Override
	public void setEmptyView(View emptyView) {
		tableHelper.setEmptyView(getActivity(), emptyView);
	}

	@Override
	public void setDivider(int color, int height) {
		tableHelper.getListView().setDivider(new ColorDrawable(color));
		tableHelper.getListView().setDividerHeight(height);
	}

	@Override
	public RefreshListView getRefreshListView() {
		return tableHelper.getRefreshListView();
	}

	@Override
	public RefreshFooterView getRefreshFooterView() {
		return tableHelper.getRefreshListView() != null ? tableHelper.getRefreshFooterView() : footerView;
	}

	@Override
	public ListView getListView() {
		return tableHelper.getListView();
	}

	@Override
	public void addHeaderView(View view) {
		tableHelper.getListView().addHeaderView(view);
	}

	@Override
	public void addFooterView(View view) {
		tableHelper.getListView().addFooterView(view);
	}

	@Override
	public void startRefreshState() {
		tableHelper.startRefreshState();
	}

	@Override
	public void stopRefreshState() {
		tableHelper.stopRefreshState();
		if (footerView != null) {
			footerView.reset();
		}
		loading = false;
	}

	@Override
	public void setBackground(int layoutId) {
		tableHelper.getListView().setBackgroundResource(layoutId);
	}

	@Override
	public void onSuccess(BaseResponse response) {
		stopRefreshState();
		super.onSuccess(response);
		tableHelper.fillRows(response, arrayList);
	}

	@Override
	public void onFailure(BaseResponse response) {
		stopRefreshState();
		super.onFailure(response);
	}
}
