package com.prilafen.fmb.mvc.widget.refresh.footer;

import android.content.Context;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.widget.refresh.base.LoadingLayout;

/**
 * The strip below the content of a refresh view: pull up to load more.
 */
public class RefreshFooterView extends LoadingLayout {

	public RefreshFooterView(Context context) {
		super(context, R.string.widget_pull_to_load, R.string.widget_release_to_load, R.string.widget_loading);
	}
}
