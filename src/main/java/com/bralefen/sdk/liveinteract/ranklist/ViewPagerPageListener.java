/*
 * Sends an analytics event each time the rank pager settles on a page.
 */
package com.bralefen.sdk.liveinteract.ranklist;

import android.support.v4.view.ViewPager;

import com.bralefen.sdk.hjbase.eventbus.EventAgentWrapper;

/**
 * Counts which rank page the user turns to.
 */
class ViewPagerPageListener extends ViewPager.SimpleOnPageChangeListener {
    final HostRankListFragmentsActivity activity;

    ViewPagerPageListener(HostRankListFragmentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // Page 0 counts as the gift tab; any other position counts as the duration tab.
        EventAgentWrapper.onEvent(activity, position == 0 ? "host_rank_gift_tab" : "host_rank_duration_tab");
    }
}
