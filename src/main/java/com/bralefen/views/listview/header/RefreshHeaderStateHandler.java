package com.bralefen.views.listview.header;

/**
 * What a refresh header shows on each state change of AbsRefreshHeader.
 */
public interface RefreshHeaderStateHandler {
	/** normal -> ready */
	void showRelease();

	/** normal -> refreshing */
	void showRefreshing();

	/** ready -> refreshing */
	void showRefreshingFromReady();

	/** ready -> normal */
	void showPullDown();

	/** refreshing -> success */
	void showSuccess();

	/** refreshing -> failed */
	void showFailed();

	/** refreshing -> normal */
	void resetAnimations();

	/** success -> normal */
	void showPullDownAgain();

	/** failed -> normal */
	void showPullDownFromFailed();
}
