package com.prilafen.fmb.mvc.widget.refresh.base;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prilafen.fmb.R;

/**
 * The strip shown above (or below) the content while it is pulled: a spinner and a line telling
 * whether to keep pulling, to let go, or that the refresh runs.
 */
public class LoadingLayout extends LinearLayout {

	private final ProgressBar progressBar;
	private final TextView tvState;
	private final int pullText, releaseText, refreshingText;

	public LoadingLayout(Context context, int pullText, int releaseText, int refreshingText) {
		super(context);
		this.pullText = pullText;
		this.releaseText = releaseText;
		this.refreshingText = refreshingText;
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		progressBar.setVisibility(View.GONE);
		addView(progressBar);
		tvState = new TextView(context);
		tvState.setTextColor(getResources().getColor(R.color.widget_refresh_text));
		tvState.setTextSize(14);
		tvState.setPadding(getContentSize() / 6, 0, 0, 0);
		addView(tvState);
		reset();
	}

	public LoadingLayout(Context context) {
		this(context, R.string.widget_pull_to_refresh, R.string.widget_release_to_refresh, R.string.widget_refreshing);
	}

	/**
	 * Height of the strip in pixels: how far the content must be pulled before letting go refreshes.
	 */
	public int getContentSize() {
		return (int) (60 * getResources().getDisplayMetrics().density);
	}

	public void reset() {
		progressBar.setVisibility(View.GONE);
		tvState.setText(pullText);
	}

	public void pullToRefresh() {
		tvState.setText(pullText);
	}

	public void releaseToRefresh() {
		tvState.setText(releaseText);
	}

	public void refreshing() {
		progressBar.setVisibility(View.VISIBLE);
		tvState.setText(refreshingText);
	}
}
