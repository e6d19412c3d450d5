package com.prilafen.fmb.mvc.ui.base.activity;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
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
 * A screen showing a list in a pull-to-refresh view: pulling down (or startRefreshState) calls
 * onReload, pulling up at the end calls loadMore. An answer (status 0) whose data is a TableList
 * fills arrayList (the adapter's list) when it is the list request (request type 0; typed requests are the
 * screen's own): a reload replaces it, a load-more (isLoadMore) appends.
 */
public abstract class FMBaseTableActivity extends FMBaseActivity implements STBaseTable, AdapterView.OnItemClickListener,
		FMRefreshHelper.Loader {

	/** The rows the adapter shows. */
	protected ArrayList<Object> arrayList = new ArrayList<Object>();
	protected BaseAdapter tableAdapter;
	private final FMTableHelper tableHelper = new FMTableHelper(this, this);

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

	@Override
	public void setScrollBar(boolean isShow) {
		tableHelper.getListView().setVerticalScrollBarEnabled(isShow);
	}

	@Override
	public void setEmptyView(View emptyView) {
		tableHelper.setEmptyView(this, emptyView);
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
		return tableHelper.getRefreshFooterView();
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
