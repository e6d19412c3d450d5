package com.prilafen.fmb.mvc.ui.base;

import android.view.View;

import com.prilafen.fmb.mvc.widget.refresh.base.RefreshBase;

/**
 * The pull-to-refresh glue of the list and scroll bases: pulling down calls the loader's
 * onReload, pulling up at the end its loadMore.
 */
public final class FMRefreshHelper {

	/** What pulling the refresh view calls. */
	public interface Loader {
		void onReload();

		void loadMore();
	}

	private FMRefreshHelper() {
	}

	/**
	 * Pulling the view calls the loader; pullUp: pulling up at the end loads more.
	 */
	public static <T extends View> void bindRefresh(RefreshBase<T> refreshView, boolean pullUp, final Loader loader) {
		refreshView.setMode(pullUp ? RefreshBase.Mode.BOTH : RefreshBase.Mode.PULL_FROM_START);
		refreshView.setOnRefreshListener(new RefreshBase.OnRefreshListener2<T>() {
			@Override
			public void onPullDownToRefresh(RefreshBase<T> refreshView) {
				loader.onReload();
			}

			@Override
			public void onPullUpToRefresh(RefreshBase<T> refreshView) {
				loader.loadMore();
			}
		});
	}

	/**
	 * Shows the view refreshing; with no view, or pulling turned off, calls onReload directly.
	 */
	public static void startRefresh(RefreshBase<?> refreshView, Loader loader) {
		if (refreshView != null && refreshView.getMode() != RefreshBase.Mode.DISABLED) {
			refreshView.setRefreshing(true);
		} else {
			loader.onReload();
		}
	}

	/**
	 * Ends the view's refresh, if there is a view.
	 */
	public static void stopRefresh(RefreshBase<?> refreshView) {
		if (refreshView != null) {
			refreshView.onRefreshComplete();
		}
	}
}
