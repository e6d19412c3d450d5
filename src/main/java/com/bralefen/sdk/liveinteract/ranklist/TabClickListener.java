package com.bralefen.sdk.liveinteract.ranklist;

import com.astuetz.PagerSlidingTabStrip;

/**
 * A tap on a rank tab shows its page.
 */
class TabClickListener implements PagerSlidingTabStrip.OnPagerTabClickListener {
    final HostRankListFragmentsActivity activity;

    TabClickListener(HostRankListFragmentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabClick(int position) {
        activity.viewPager.setCurrentItem(position);
    }
}
