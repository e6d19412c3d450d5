package com.prilafen.fmb.mvc.ui.base.activity;

import android.view.LayoutInflater;
import android.widget.ScrollView;

import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.ui.base.FMRefreshHelper;
import com.prilafen.fmb.mvc.ui.base.interfaces.STBaseScroll;
import com.prilafen.fmb.mvc.widget.refresh.RefreshScrollView;
import com.prilafen.fmb.mvc.widget.refresh.base.RefreshBase;

/**
 * A screen whose content scrolls inside a pull-to-refresh view: pulling down (or
 * startRefreshState) calls onReload, pulling up at the end calls loadMore; an answer ends the
 * refresh.
 */
public abstract class FMBaseScrollActivity extends FMBaseActivity implements STBaseScroll, FMRefreshHelper.Loader {

	private RefreshScrollView refreshScrollView;

	public abstract void onReload();

	public abstract void loadMore();

	/**
	 * Puts the layout contentLayoutId into the refresh view refreshScrollId; pulling up loads more.
	 */
	public void bindRefreshScrollAdapter(int refreshScrollId, int contentLayoutId) {
		bindRefreshScrollAdapter(refreshScrollId, contentLayoutId, true);
	}

	public void bindRefreshScrollAdapter(int refreshScrollId, int contentLayoutId, boolean pullUp) {
		refreshScrollView = (RefreshScrollView) findViewById(refreshScrollId);
		LayoutInflater.from(this).inflate(contentLayoutId, refreshScrollView, true);
		FMRefreshHelper.bindRefresh(refreshScrollView, pullUp, this);
	}

	@Override
	public RefreshScrollView getRefreshScrollView() {
		return refreshScrollView;
	}

	@Override
	public ScrollView getScrollView() {
		return refreshScrollView == null ? null : refreshScrollView.getRefreshableView();
	}

	@Override
	public void startRefreshState() {
		FMRefreshHelper.startRefresh(refreshScrollView, this);
	}

	@Override
	public void stopRefreshState() {
		FMRefreshHelper.stopRefresh(refreshScrollView);
	}

	@Override
	public void setBackground(int layoutId) {
		if (refreshScrollView != null) {
			refreshScrollView.setBackgroundResource(layoutId);
		}
	}

	/**
	 * The content no longer refreshes by pulling.
	 */
	@Override
	public void notRefreshFlag() {
		if (refreshScrollView != null) {
			refreshScrollView.setMode(RefreshBase.Mode.DISABLED);
		}
	}

	@Override
	public void onSuccess(BaseResponse response) {
		stopRefreshState();
		super.onSuccess(response);
	}

	@Override
	public void onFailure(BaseResponse response) {
		stopRefreshState();
		super.onFailure(response);
	}
}
