package com.bralefen.sdk.liveinteract.gift.redpacket;

import android.support.v4.view.ViewPager;

/**
 * Keeps the selected title in step with the page swiped to.
 */
class RedPacketPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final RedPacketDialogFragment fragment;

    RedPacketPageChangeListener(RedPacketDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        if (fragment.titleIndicator != null) {
            fragment.titleIndicator.setTitleSelected(position);
        }
    }
}
