/*
 * Serves a fixed list of fragments as pager pages by index.
 */
package com.bralefen.sdk.liveinteract.gift.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages that are the given fragments, in their order.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {
    /**
     * The caller's list itself, not a copy; getItem and getCount read it each time.
     */
    private final List<Fragment> fragments;

    public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
