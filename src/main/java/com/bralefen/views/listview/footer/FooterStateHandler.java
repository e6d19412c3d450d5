package com.bralefen.views.listview.footer;

/**
 * What a list footer shows on each state change of AbsFooter.
 */
public interface FooterStateHandler {
	void onNormalToRefresh();

	void onNormalToNoMore();

	void onRefreshToNormal();

	void onRefreshToNoMore();

	void onNoMoreToNormal();

	void onNoMoreToRefresh();
}
