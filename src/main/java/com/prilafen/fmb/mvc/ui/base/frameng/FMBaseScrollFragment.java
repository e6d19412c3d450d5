package com.prilafen.fmb.mvc.ui.base.frameng;

import android.view.LayoutInflater;
import android.widget.ScrollView;

import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.ui.base.FMRefreshHelper;
import com.prilafen.fmb.mvc.ui.base.interfaces.STBaseScroll;
import com.prilafen.fmb.mvc.widget.refresh.RefreshScrollView;
import com.prilafen.fmb.mvc.widget.refresh.base.RefreshBase;

/**
 * A fragment whose content scrolls inside a pull-to-refresh view: pulling down (or
 * startRefreshState) calls onReload, pulling up at the end calls loadMore; an answer ends the
 * refresh. noRefresh turns pulling off, refreshStatus turns it on again and reloads.
 */
public abstract class FMBaseScrollFragment extends FMBaseFragment implements STBaseScroll, FMRefreshHelper.Loader {

	private RefreshScrollView refreshScrollView;
	private RefreshBase.Mode mode = RefreshBase.Mode.BOTH;

	@Override
	public abstract void onReload();

	public abstract void loadMore();

	public void bindRefreshScrollAdapter(RefreshScrollView refreshScrollView, int contentLayoutId) {
		bindRefreshScrollAdapter(refreshScrollView, contentLayoutId, true);
	}

	/**
	 * Puts the layout contentLayoutId into the refresh view; pullUp: pulling up loads more.
	 */
	public void bindRefreshScrollAdapter(RefreshScrollView refreshScrollView, int contentLayoutId, boolean pullUp) {
		this.refreshScrollView = refreshScrollView;
		LayoutInflater.from(getActivity()).inflate(contentLayoutId, refreshScrollView, true);
		FMRefreshHelper.bindRefresh(refreshScrollView, pullUp, this);
		mode = refreshScrollView.getMode();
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

	/**
	 * Pulling refreshes again (with the mode set last), and a reload starts now.
	 */
	public void refreshStatus() {
		if (refreshScrollView != null) {
			refreshScrollView.setMode(mode == RefreshBase.Mode.DISABLED ? RefreshBase.Mode.PULL_FROM_START : mode);
		}
		startRefreshState();
	}

	/**
	 * Pulling no longer refreshes.
	 */
	public void noRefresh() {
		if (refreshScrollView != null) {
			if (refreshScrollView.getMode() != RefreshBase.Mode.DISABLED) {
				mode = refreshScrollView.getMode();
			}
			refreshScrollView.onRefreshComplete();
			refreshScrollView.setMode(RefreshBase.Mode.DISABLED);
		}
	}

	@Override
	public void notRefreshFlag() {
		noRefresh();
	}

	@Override
	public void setBackground(int layoutId) {
		if (refreshScrollView != null) {
			refreshScrollView.setBackgroundResource(layoutId);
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
